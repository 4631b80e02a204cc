/*
 * Controls the link feature inside a live room, 连麦. It keeps the latest room info through a
 * LiveData observer. On joinLink it stops the recreation player, builds a LinkFragment with a
 * fresh GLSurfaceView as the local camera preview, shows it in the fragment container and sends
 * LinkEvent(1) to the presenter. leaveLink reverses this and pauseLink only asks the fragment for
 * its quit dialog. linkFragment is the shared state that stops a second join and makes a repeated
 * leave do no work. roomInfo must have arrived from the observer before joinLink does anything.
 */
package com.cydezo.module.live_room.controller.link;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.more_function.SecondMoreFunctionContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * Description:
 * 连麦功能控制器
 */
public class LinkController extends BaseController<LinkContract.LinkPresenter> implements LinkContract.LinkView {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private static final String TAG = "i";
    /**
     * 连麦碎片页面
     */
    LinkFragment linkFragment;

    /**
     * 直播间ID
     */
    private int roomId;

    /**
     * Container for the local camera surface. It is filled in joinLink and emptied in leaveLink.
     */
    private FrameLayout cameraPreview;

    /**
     * 直播间信息
     */
    private NewRoomInfoModel roomInfo;

    /**
     * 娱乐播放器
     */
    private RecreationPlayerContract.RecreationControl recreationPlayer;

    private RoomViewModel roomViewModel;

    public LinkController(ControllerActivity activityController) {
        super(activityController);
    }

    @Override
    public void init2() {
        // Every PatchProxy.proxy guard works the same way: when a replacement registered through
        // changeQuickRedirect handles the call, isSupported is true and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10807, new Class[0], void.class).isSupported) {
            return;
        }

        // roomViewModel is only assigned when the hosting controller is a RoomContext. The next
        // line reads it without a check.
        if (getBaseController() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getBaseController()).getRoomViewModel();
        }
        roomId = roomViewModel.getRoomId();
        // The observer is bound to the activity's lifecycle and pushes each room-info value into
        // setRoomInfo.
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new LinkRoomInfoObserver(this));
        super.init2();
    }

    /**
     * Called by LinkRoomInfoObserver. A null value makes later joinLink calls return early.
     */
    final void setRoomInfo(NewRoomInfoModel model) {
        this.roomInfo = model;
    }

    @Override
    public void autoBindPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10808, new Class[0], void.class).isSupported) {
            return;
        }

        new LinkWithAnchorPresenter(this)
                .setRoomId(roomId);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10809, new Class[0], void.class).isSupported) {
            return;
        }

        cameraPreview = findView(R.id.fl_camera_preview);
    }

    @Override
    public void joinLink(String roomName, String token) {
        if (PatchProxy.proxy(new Object[]{roomName, token}, this, changeQuickRedirect, false, 10810,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // All three values are needed to build the fragment. When any one is missing, the call is
        // only logged.
        if (TextUtils.isEmpty(roomName) || TextUtils.isEmpty(token) || null == roomInfo) {
            Logger.log(TAG, ", [joinLink]: TextUtils.isEmpty(roomName) || TextUtils.isEmpty(token) || null == liveInfo");
            return;
        }

        // The player is stopped even when a link already exists. The reference is kept so
        // leaveLink can call hideCover on it later.
        recreationPlayer = findService(RecreationPlayerContract.RecreationControl.class);
        if (recreationPlayer != null) {
            recreationPlayer.stopPlayer();
        }

        // Guards against a second join: only one LinkFragment lives at a time until leaveLink
        // clears it.
        if (linkFragment != null) return;

        linkFragment = LinkFragment.newInstance(roomInfo, roomName, token);

        // A new GLSurfaceView is made on each join. It is added to the preview before startStream,
        // so the fragment streams into a surface that is already attached.
        GLSurfaceView localSurface = new GLSurfaceView(getContext());
        cameraPreview.addView(localSurface);
        linkFragment.startStream(getActivityController(), localSurface);

        // replace swaps out whatever sits in fragment_container. This plain commit is not the
        // state-loss-tolerant variant used in leaveLink.
        getActivityController().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, linkFragment)
                .commit();
        presenter.onEvent(new LinkEvent(1));

        // The more-function button is shown on join and hidden again in leaveLink.
        SecondMoreFunctionContract.SecondMoreFunctionView moreButton = findService(SecondMoreFunctionContract.SecondMoreFunctionView.class);
        if (moreButton != null) {
            moreButton.setVisible(true);
        }
    }

    @Override
    public void leaveLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10811, new Class[0], void.class).isSupported) {
            return;
        }
        // Hides the button before the null check, so it is hidden even when no link is active.
        SecondMoreFunctionContract.SecondMoreFunctionView moreButton = findService(SecondMoreFunctionContract.SecondMoreFunctionView.class);
        if (moreButton != null) {
            moreButton.setVisible(false);
        }
        if (linkFragment == null) return;

        if (recreationPlayer != null) {
            recreationPlayer.hideCover();
        }
        // Detaches the GLSurfaceView added in joinLink, so the next join starts with an empty
        // preview.
        cameraPreview.removeAllViews();

        // commitAllowingStateLoss lets the removal go through after the activity has saved its
        // state. Any exception from the transaction is swallowed so teardown can continue.
        try {
            getActivityController().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(linkFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
        }
        // Clearing the field is what allows the next joinLink to build a new fragment.
        linkFragment = null;
    }

    @Override
    public void pauseLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10812, new Class[0], void.class).isSupported) {
            return;
        }

        if (linkFragment != null)
            linkFragment.showQuitDialog();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10813, new Class[0], void.class).isSupported) {
            return;
        }

        // Tells the presenter the link is over when the controller is destroyed, whether or not a
        // link was active.
        presenter.onLinkLeft();
    }
}
