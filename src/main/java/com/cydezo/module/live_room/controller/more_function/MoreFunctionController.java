/*
 * Drives the second row of the live room's more panel: a private letter entry with an unread
 * badge, a link-microphone entry and a screen casting entry, all inflated once from a view stub.
 * Room info arrives from the activity-scoped RoomViewModel. It decides whether the link entry or
 * the casting entry is shown, and it records the play URL used for casting. The link flow runs
 * through a confirm dialog, a login check, a permission request and an apply call. The linking
 * flag decides whether the next dialog applies or cancels. roomViewModel is set in init2 and read
 * by init through observeRoomInfo, so init2 has to have run first.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.RoomLines;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.NimKit;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.link.LinkContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.dialog.ConversationDialog;
import com.cydezo.module.live_room.dialog.PrivateLetterDialog;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.module_live_room.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class MoreFunctionController extends BaseController<SecondMoreFunctionContract.SecondMoreFunctionPresenterApi>
        implements View.OnClickListener, SecondMoreFunctionContract.SecondMoreFunctionView {
    /**
     * Patch redirect consulted at the top of most methods; whenever PatchProxy reports a call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "i";

    private View secondFunctionView;
    private TextView unreadView;
    private ViewStub viewStub;
    private PrivateLetterDialog privateLetterDialog;
    private TextView linkMicView;
    private ImageView micStatusView;
    /**
     * True from the moment a permitted link application starts until setVisible(false) runs, for
     * example after a failed apply or a successful cancel.
     */
    private boolean linking = false;
    private TextView shootScreenView;
    private NewRoomInfoModel roomInfo;
    /**
     * First source of the last default CDN line seen in room info; it stays null until such a line
     * arrives and is passed to casting as is.
     */
    private String playUrl;
    private RoomViewModel roomViewModel;
    /**
     * Looked up once in init; the click handlers and dismissMorePanel use it without a null check,
     * so they need init to have run.
     */
    private MorePanelContract.MorePanelView morePanel;

    public MoreFunctionController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11001, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.init2();
        // Scoped to the hosting activity, so every controller of that activity shares the same
        // RoomViewModel and the same room info.
        roomViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(RoomViewModel.class);
    }

    @Override
    public void autoBindPresenter() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11002, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The result is not stored; this controller keeps no reference to the presenter.
        new SecondMoreFunctionPresenter(this);

    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11003, new Class[0],
                void.class).isSupported) {
            return;
        }

        // viewStub doubles as a guard because a stub can be inflated only once; a repeated init
        // skips view setup but still attaches casting and registers a room info observer.
        if (viewStub == null) {
            viewStub = (ViewStub) findView(R.id.vs_second_function);
            secondFunctionView = viewStub.inflate();
            secondFunctionView.findViewById(R.id.tv_private_letter).setOnClickListener(this);
            unreadView = secondFunctionView.findViewById(R.id.tv_new_messages);

            linkMicView = secondFunctionView.findViewById(R.id.tv_link_microphone);
            linkMicView.setOnClickListener(this);

            micStatusView = secondFunctionView.findViewById(R.id.microphone_top_status);


            shootScreenView = secondFunctionView.findViewById(R.id.tv_shoot_screen);
            shootScreenView.setOnClickListener(this);

            // Seeds the badge with the current total; later counts come through onMoreEvent.
            setUnreadCount(NimKit.getInstance().getTotalUnreadCount());

            morePanel = findService(MorePanelContract.MorePanelView.class);
        }
        ShootScreenManager.getInstance().attach(getActivityController());

        observeRoomInfo();
    }

    private void observeRoomInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11004, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The activity is the lifecycle owner, so delivery follows the activity's lifecycle; each
        // emission reaches updateRoomInfo through RoomInfoObserver.
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));
    }

    /* package */ final void updateRoomInfo(NewRoomInfoModel info) {
        // Kept for the link flow, which needs the room's uid; the apply and cancel paths return
        // early while it is null.
        roomInfo = info;

        // category 29 shows the link-mic entry, every other category shows screen casting
        boolean isPCRoom = info.categoryId == 29;

        linkMicView.setVisibility(isPCRoom ? View.VISIBLE : View.GONE);
        shootScreenView.setVisibility(isPCRoom ? View.GONE : View.VISIBLE);

        // With several lines flagged defaultCdn, the last one's first source wins; with none,
        // playUrl keeps its previous value.
        List<RoomLines> lines = info.lines;
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).defaultCdn) {
                    playUrl = lines.get(i).lines.get(0).src;
                    Logger.info(TAG, "playUrl == " + playUrl);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11005,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == R.id.tv_private_letter) {
            if (AnalyticsSwitch.isEnabled()) {
                getActivityController().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            // The panel is hidden before the private letter step, whether or not the user turns
            // out to be logged in.
            morePanel.hide();
            showPrivateLetter();
        } else if (v.getId() == R.id.tv_link_microphone) {
            showLinkDialog();
        } else if (v.getId() == R.id.tv_shoot_screen) {
            // Logs a page click event for the casting entry before casting starts.
            LogEventModel model = new LogEventModel();
            model.category = "page";
            model.eventId = "click";
            model.v1 = getContext().getResources().getString(R.string.page_click_lebo_touping);
            model.v4 = "2";
            AnalyticsClient.getInstance().trackEvent(model);

            morePanel.hide();

            RecreationPlayerContract.RecreationControl control = findService(RecreationPlayerContract.RecreationControl.class);
            // Casting needs the recreation player's video view; without that service the click
            // only logs and hides the panel.
            if (control != null) {
                ShootScreenManager.getInstance().startCasting(playUrl, control.getVideoView());
            }

        }
    }

    private void showPrivateLetter() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11006, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Guests are sent to the login route instead of seeing the dialog.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            morePanel.hide();
            return;
        }
        // One dialog instance is reused; clicking while it is added dismisses it, so the entry
        // toggles the dialog.
        if (privateLetterDialog == null) {
            privateLetterDialog = new PrivateLetterDialog();
        }
        if (privateLetterDialog.isAdded()) {
            privateLetterDialog.dismiss();
        } else {
            privateLetterDialog.show(getActivityController().getSupportFragmentManager(), "");
        }
    }

    private void setUnreadCount(int unread) {
        if (PatchProxy.proxy(new Object[]{unread}, this, patchRedirect, false, 11007,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Counts above 99 show as 99+, so 150 gives 99+ and 7 gives 7; zero or a negative count
        // hides the badge but still sets its text.
        String result = unread > 99 ? "99+" : "" + unread;
        // unreadView is null before init, so counts arriving earlier are dropped, not stored.
        if (unreadView != null) {
            unreadView.setVisibility(unread <= 0 ? View.GONE : View.VISIBLE);
            unreadView.setText(result);
        }
    }

    @Override
    public void onMoreEvent(MoreFunctionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 11008,
                new Class[]{MoreFunctionEvent.class}, void.class).isSupported) {
            return;
        }
        setUnreadCount(event.unreadCount);
    }

    private void showLinkDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11009, new Class[0],
                void.class).isSupported) {
            return;
        }

        morePanel.hide();

        // With linking false the dialog gets ShootScreenConfirmListener and applies; with linking
        // true it gets CancelLinkConfirmListener and cancels.
        ConversationDialog.showConversationRequest(getContext(), linking, !linking ? new ShootScreenConfirmListener(this) : new CancelLinkConfirmListener(this));
    }

    /* package */ final void cancelLinkSilently() {
        // Passes false, so a failed cancel request is passed to ErrorHandler after logging.
        cancelLinkRequest(false);
    }

    @SuppressWarnings("unchecked")
    private void requestShootPermission() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11010, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Guests go to the login route; no permission is requested for them.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(getActivityController());
        // The three permissions are requested together, and PermissionConsumer receives one
        // combined result.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(new PermissionConsumer(this));
    }

    /* package */ final void onPermissionResult(Boolean granted) throws Exception {
        // On denial only a toast appears; linking and the icons keep their state.
        if (!granted) {
            ToastUtils.show(getActivityController(), getContext().getString(R.string.camera_permission_denied));
            return;
        }

        // Without room info there is no uid to apply to, so a grant before the first emission does
        // nothing.
        if (roomInfo == null) {
            return;
        }

        // linking is set before the apply call returns, so reopening the dialog meanwhile offers
        // the cancel variant.
        linking = true;
        micStatusView.setVisibility(View.VISIBLE);
        // The top badge keeps the applying image until setVisible swaps it for linking or hides
        // it.
        micStatusView.setImageResource(R.drawable.img_microphone_top_applying);
        linkMicView.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources()
                        .getDrawable(R.drawable.module_live_room_img_microphone_linking), null,
                null);
        linkMicView.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources()
                        .getDrawable(R.drawable.module_live_room_img_microphone_applying), null,
                null);

        // Applies for a link to the room owner's uid with 1 as the second argument; success only
        // toasts, so the applying state stays until setVisible is called.
        roomViewModel.applyForLink(roomInfo.uid, 1).subscribe(new ApiSubscriber<GeneralResponse<ApplyLinkResult>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse<ApplyLinkResult> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 11019,
                        new Class[]{GeneralResponse.class}, void.class).isSupported) {
                    return;
                }
                Logger.debug(TAG, ", [applyLink], response: " + response.code);
                ToastUtils.show(MoreFunctionController.this.getContext(), R.string.already_asked_for_conversation);
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 11020,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                super.onFail(e);
                Logger.error(TAG, ", [applyLink], thr: " + e);

                ErrorHandler.handleError(e);

                // A failed apply resets linking and restores the normal icon, undoing the state
                // set before the call.
                MoreFunctionController.this.setVisible(false);
            }
        });
    }

    private void cancelLinkRequest(boolean silently) {
        if (PatchProxy.proxy(new Object[]{new Byte(silently ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11011,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // There is nothing to cancel unless an application has started, and roomInfo is needed for
        // the uid.
        if (!linking) {
            return;
        }

        if (roomInfo == null) {
            return;
        }

        // The cancel goes out as roomViewModel.loadRoomSettings for the room uid; its success is
        // treated as a cancelled link.
        roomViewModel.loadRoomSettings(roomInfo.uid).subscribe(new ApiSubscriber<GeneralResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 11021,
                        new Class[]{GeneralResponse.class}, void.class).isSupported) {
                    return;
                }
                Logger.debug(TAG, "cancelLink response.getCode(): " + response.code);
                ToastUtils.show(MoreFunctionController.this.getContext(), "已取消连麦");

                // Success clears linking and the icons, then pauses the link view if that service
                // is found.
                MoreFunctionController.this.setVisible(false);

                LinkContract.LinkView linkView = MoreFunctionController.this.findService(LinkContract.LinkView.class);
                if (linkView != null) {
                    linkView.pauseLink();
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 11022,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                super.onFail(e);
                Logger.error(TAG, e + "");

                // When silently is false, as cancelLinkSilently passes, the failure goes to
                // ErrorHandler; linking stays true, so the dialog still offers cancel.
                if (!silently) {
                    ErrorHandler.handleError(e);
                }
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11012,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // As a view contract override this can be called from outside the class; linking mirrors
        // the flag in both directions.
        linking = visible;
        if (visible) {
            micStatusView.setVisibility(View.VISIBLE);
            micStatusView.setImageResource(R.drawable.img_microphone_top_linking);
            linkMicView.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources()
                            .getDrawable(R.drawable.module_live_room_img_microphone_linking), null,
                    null);

            // After 2000 ms DismissRunnable hides the more panel.
            ThreadUtils.postDelayed2(new DismissRunnable(this), 2000);
        } else {
            micStatusView.setVisibility(View.GONE);
            linkMicView.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources()
                            .getDrawable(R.drawable.module_live_room_img_microphone_normal), null,
                    null);
        }
    }

    /* package */ final void dismissMorePanel() {
        morePanel.hide();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11013, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();

        // Releases the casting manager attached in init.
        ShootScreenManager.getInstance().release();
    }

    public void onReset() {}

    /* package */ final void onShootConfirmed() {
        // Reached from ShootScreenConfirmListener; it starts the login check and permission
        // request that lead to the link application.
        requestShootPermission();
    }
}
