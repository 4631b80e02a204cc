/*
 * Plays a room-entry mount animation from views inflated lazily out of a ViewStub, with the
 * presenter choosing SVGA or JSON playback. The hidden state toggles the mount container between
 * GONE and VISIBLE. When a mount finishes, onGameStart asks the game enter-room controller to
 * start its animation.
 */
package com.cydezo.module.live_room.controller.mounts;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.cydezo.biz.widget.mount.MountSmallSvgaView;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 进场座驾动画
 */
@Presenter(MountsPresenter.class)
public class MountsController extends BaseController<MountsContract.Presenter2> implements MountsContract.View2 {
    private static final String TAG = "MountsController";
    /**
     * Set to null after inflation; ensureInflated treats a non-null stub as "not yet inflated".
     */
    private ViewStub mountStub;
    private View inflatedView;

    private MountView jsonMountView;
    private MountSmallSvgaView svgaMountView;

    private FrameLayout mountContainer;

    /**
     * Recorded even before inflation so inflateMounts can apply it to the new container.
     */
    private boolean hidden;
    private BottomMenuContract.View2 bottomMenuController;

    /**
     * Looked up lazily in onGameStart and kept once found; a failed lookup is retried on the next
     * call.
     */
    private GameEnterRoomContract.View2 gameController;

    public MountsController(ControllerActivity context) {
        super(context);
    }

    @Override
    public void initView() {
        mountStub = (ViewStub) findView(R.id.vs_mounts);
    }

    @Override
    public void inflateMounts() {
        if (mountStub == null) return;
        // Inflation must come before the findView calls, since those views live inside the stub's
        // layout.
        inflatedView = mountStub.inflate();
        jsonMountView = (MountView) findView(R.id.mv_json_mount);
        svgaMountView = (MountSmallSvgaView) findView(R.id.mv_svg_mount);
        mountContainer = (FrameLayout) findView(R.id.fl_mount);
        // Both views share one presenter listener, so either format ending resets the mount state
        // the same way.
        jsonMountView.setMountAnimationEndListener(presenter.getEnterNotifyListener());
        svgaMountView.setMountAnimationEndListener(presenter.getEnterNotifyListener());
        // Applies a hidden state received before inflation, when mountContainer was still null.
        onAttachedChanged(hidden);
        mountStub = null;
    }

    @Override
    public void autoBindPresenter() {
        new MountsPresenter(this);
    }

    @Override
    public boolean isRecreationActive() {
        RecreationEnterRoomContract.RecreationEnterRoomViewContract recreationControlVC =
                findService(RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        return recreationControlVC != null && recreationControlVC.isEnterVisible();
    }

    @Override
    public boolean isMountAllowed() {
        return presenter.isMounted();
    }

    @Override
    public void onGameStart() {
        // Ensures the mount views exist before the game enter animation starts.
        ensureInflated();
        if (gameController == null) {
            gameController = findService(GameEnterRoomContract.View2.class);
        }
        if (gameController != null) {
            gameController.onEnterStart();
        }
    }

    @Override
    public void attachBottomMenu(Class<?> bottomMenuClass) {
        Object bottomMenuC = findService(bottomMenuClass);
        if (bottomMenuC instanceof BottomMenuContract.View2) {
            bottomMenuController = (BottomMenuContract.View2) bottomMenuC;
        }
    }

    @Override
    public void playMount(int mountId) {
        // The presenter picks SVGA over JSON and may play nothing if neither is configured.
        presenter.showMount(mountId);
    }

    @Override
    public void playJsonMount(int mountId) {
        ensureInflated();
        jsonMountView.onMountShow(mountId);
    }

    @Override
    public void playSvgaMount(int mountId) {
        ensureInflated();
        svgaMountView.onMountShow(mountId);
    }

    private void ensureInflated() {
        if (mountStub != null) {
            inflateMounts();
        }
    }

    @Override
    public void onAttachedChanged(boolean hidden) {
        super.onAttachedChanged(hidden);
        this.hidden = hidden;
        if (mountContainer != null) {
            // Before inflation only the flag above is updated.
            mountContainer.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

}
