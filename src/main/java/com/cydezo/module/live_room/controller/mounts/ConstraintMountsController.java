/*
 * Plays a room-entry mount animation in a ConstraintLayout screen. The mount views are inflated
 * from a ViewStub only when first needed. The presenter picks the SVGA or the JSON view, and each
 * of those play calls inflates first. Both views report the end of their animation to the
 * presenter's listener. The hidden state moves the inflated view between two precomputed positions
 * around live_content. A bottom-menu danmu callback hides the mount container while the barrage
 * widget shows, but it is registered only if attachBottomMenu ran before inflation.
 */
package com.cydezo.module.live_room.controller.mounts;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.cydezo.biz.widget.mount.MountSmallSvgaView;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 进场座驾动画
 */
@Presenter(MountsPresenter.class)
public class ConstraintMountsController extends BaseController<MountsContract.Presenter2> implements MountsContract.View2 {

    private static final String TAG = "MountsController";
    /**
     * Non-null only until inflation; inflateMounts sets it to null, and ensureInflated uses that
     * as the "already inflated" signal.
     */
    private ViewStub mountStub;
    private View inflatedView;

    private MountView jsonMountView;
    private MountSmallSvgaView svgaMountView;

    private FrameLayout mountContainer;
    /**
     * Cached after the first successful lookup in onGameStart; while it stays null, every call
     * looks it up again.
     */
    private RecreationEnterRoomContract.RecreationEnterRoomViewContract recreationController;

    /**
     * Remembers the last attached state so inflateMounts can apply it to views created later.
     */
    private boolean hidden = false;
    private ConstraintLayout.LayoutParams shownLayoutParams;
    private ConstraintLayout.LayoutParams hiddenLayoutParams;
    private BottomMenuContract.View2 bottomMenuController;

    public ConstraintMountsController(ControllerActivity context) {
        super(context);
    }

    @Override
    public void initView() {
        // Must run before inflateMounts, which does nothing while the stub is null.
        mountStub = (ViewStub) findView(R.id.vs_mounts);
    }

    @Override
    public void inflateMounts() {
        if (mountStub == null) return;
        // Layout params are built before onAttachedChanged below, which needs them once
        // inflatedView is set.
        initLayoutParams();
        inflatedView = mountStub.inflate();
        jsonMountView = (MountView) findView(R.id.mv_json_mount);
        svgaMountView = (MountSmallSvgaView) findView(R.id.mv_svg_mount);
        mountContainer = (FrameLayout) findView(R.id.fl_mount);
        jsonMountView.setMountAnimationEndListener(presenter.getEnterNotifyListener());
        svgaMountView.setMountAnimationEndListener(presenter.getEnterNotifyListener());
        // The danmu callback is registered only here, so a bottom menu attached after inflation
        // never gets it.
        if (bottomMenuController != null) {
            bottomMenuController.showDanmuWidget(new MountVisibilityListener());
        }
        // Reapplies any hidden state recorded before the views existed.
        onAttachedChanged(hidden);
        mountStub = null;
    }

    @Override
    public void autoBindPresenter() {
        new MountsPresenter(this);
    }

    @Override
    public boolean isRecreationActive() {
        // Looked up on every call rather than cached, so it reflects whichever recreation enter
        // view is currently registered.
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
        ensureInflated();
        // Inflates first so the mount views exist before the enter animation starts.
        if (recreationController == null) {
            recreationController = findService(RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        }
        if (recreationController != null) {
            recreationController.onEnterStart();
        }
    }

    @Override
    public void attachBottomMenu(Class<?> bottomMenuClass) {
        Object bottomMenuC = findService(bottomMenuClass);
        // Any other service type, or null, leaves the stored bottom menu unchanged.
        if (bottomMenuC instanceof BottomMenuContract.View2) {
            bottomMenuController = (BottomMenuContract.View2) bottomMenuC;
        }
    }

    @Override
    public void playMount(int mountId) {
        // The presenter decides the format and calls back playSvgaMount or playJsonMount, or does
        // nothing when no animation is configured.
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
        // Before inflation only this flag changes; the layout params are applied once the view
        // exists.
        this.hidden = hidden;
        if (inflatedView != null) {
            if (hidden) {
                inflatedView.setLayoutParams(hiddenLayoutParams);
            } else {
                inflatedView.setLayoutParams(shownLayoutParams);
            }
        }
    }

    private void initLayoutParams() {
        // Both param sets are 152x88 dp, so only the position changes. Shown is pinned to the
        // bottom-right of live_content, 208 dp above its bottom. Hidden is pinned bottom-left, 250
        // dp from the left and 60 dp above the bottom.
        shownLayoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(152.0F), DensityUtils.dp2px(88.0F));
        shownLayoutParams.rightToRight = R.id.live_content;
        shownLayoutParams.bottomToBottom = R.id.live_content;
        shownLayoutParams.bottomMargin = DensityUtils.dp2px(208.0F);

        hiddenLayoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(152.0F), DensityUtils.dp2px(88.0F));
        hiddenLayoutParams.leftToLeft = R.id.live_content;
        hiddenLayoutParams.bottomToBottom = R.id.live_content;
        hiddenLayoutParams.leftMargin = DensityUtils.dp2px(250.0F);
        hiddenLayoutParams.bottomMargin = DensityUtils.dp2px(60.0F);
    }

    /**
     * Created only after inflation, so mountContainer is already set when these callbacks fire;
     * send and clear leave the mount untouched.
     */
    class MountVisibilityListener implements SendBarrageCallback {
        @Override
        public void onSend() {
        }

        @Override
        public void onShow() {
            // The mount container is hidden while the barrage widget is shown, so the two do not
            // overlap.
            mountContainer.setVisibility(View.GONE);
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onHide() {
            mountContainer.setVisibility(View.VISIBLE);
        }
    }
}
