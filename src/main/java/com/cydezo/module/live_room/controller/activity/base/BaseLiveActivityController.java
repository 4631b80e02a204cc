/*
 * Base controller for a live room screen that turns view callbacks into presenter calls and tears
 * the room down. setRoomId stores the id in sectionIndex, which getRoomType returns, and passes it
 * to the presenter. showLoading asks the presenter for room info, hideLoading enters the room,
 * onRoomSwitched switches rooms and onDestroy leaves. A bottom menu registered through
 * setBottomMenu is dismissed on exit and receives a barrage callback that hides or shows the room
 * number label. Each non-trivial method first lets a Robust redirect take the call and skips its
 * own body when one does.
 */
package com.cydezo.module.live_room.controller.activity.base;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.NIMClient;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;

import la.ixlevel.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 直播间基类
 * 实现了一些基本的回调
 */
@Presenter(value = BaseActivityP.class)
public abstract class BaseLiveActivityController<T extends BaseActivityContract.BaseActivityPresenter> extends BaseController<T> implements BaseActivityContract.BaseActivityView<T> {

    /**
     * Robust redirect hook for this class; while it is null, the PatchProxy checks below let each
     * method's own body run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left null here; a subclass creates it, and onDestroy drops every callback and message still
     * queued on it.
     */
    protected Handler uiHandler;
    /**
     * Holds the room id last passed to setRoomId, 0 before that; getRoomType returns it unchanged.
     */
    protected int sectionIndex;

    /**
     * 底部菜单的控制接口
     */
    protected BottomMenuContract.View2 bottomMenuListener;

    protected boolean isLandscape;

    public BaseLiveActivityController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public ControllerActivity getActivity() {
        // Returns the redirect's result if one handles the call, otherwise the activity from
        // getActivityController.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8896, new Class[0],
                ControllerActivity.class);
        if (result.isSupported) {
            return (ControllerActivity) result.result;
        }
        return getActivityController();
    }

    @Override
    public int getRoomType() {
        return sectionIndex;
    }

    @Override
    public void setRoomId(int roomId) {
        if (PatchProxy.proxy(new Object[]{new Integer(roomId)}, this, changeQuickRedirect, false, 8897,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Stored before the presenter is told, so getRoomType already reports the new id while
        // presenter.setRoomId runs.
        sectionIndex = roomId;
        presenter.setRoomId(roomId);
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8898, new Class[0], void.class).isSupported) {
            return;
        }
        // Only asks the presenter for room info through getRoomInfo3; no loading view is touched
        // here.
        presenter.getRoomInfo3();
    }

    @Override
    public void setBottomMenu(BottomMenuContract.View2 menuView) {
        bottomMenuListener = menuView;
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8899, new Class[0], void.class).isSupported) {
            return;
        }
        // Only tells the presenter to enter the room; no loading view is hidden here.
        presenter.enterRoom();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8900, new Class[0], void.class).isSupported) {
            return;
        }
        // Turns NIM notifications back on, then has the presenter leave the room.
        NIMClient.toggleNotification(true);
        presenter.leaveRoom();

        // uiHandler is null if no subclass created it; passing null to removeCallbacksAndMessages
        // removes every pending callback and message, so queued tasks do not run after destroy.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void exitRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8901, new Class[0], void.class).isSupported) {
            return;
        }
        // Dismisses the bottom menu, if one was registered, before finishing the activity.
        if (bottomMenuListener != null) {
            bottomMenuListener.dismissMenu();
        }
        getActivityController().finish();
    }

    @Override
    public void onRoomSwitched(int targetRid) {
        if (PatchProxy.proxy(new Object[]{new Integer(targetRid)}, this, changeQuickRedirect, false, 8902,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        presenter.switchRoom(targetRid);
    }

    /**
     * Fills the room number label from room.user and, if a bottom menu is set, links the label to
     * its barrage widget; a null room or room.user leaves the label untouched.
     */
    public void bindRoomNoLabel(NewRoomInfoModel room, TextView roomNoLabel) {
        if (PatchProxy.proxy(new Object[]{room, roomNoLabel}, this, changeQuickRedirect, false, 8903,
                new Class[]{NewRoomInfoModel.class, TextView.class}, void.class).isSupported) {
            return;
        }
        if (room == null || room.user == null) {
            return;
        }
        User user = room.user;
        Spannable.Builder builder = new Spannable.Builder(getContext());
        // A positive noType draws the number as a 71x19 dp badge and clears the label's background
        // and padding. A noType of 0 or less shows plain text at size 9, so noType 0 with no 1234
        // reads 直播号 1234.
        if (user.noType > 0) {
            // 靓号样式
            builder.appendText(" ");
            roomNoLabel.setBackground(null);
            roomNoLabel.setPadding(0, 0, 0, 0);
            BadgeSpan bs = new BadgeSpan(getContext(), user.no + "", user.noType, roomNoLabel, DensityUtils.dpToPx(71.0F), DensityUtils.dpToPx(19.0F));
            builder.appendLevelBadgeFlagged(bs, true);
        } else {
            builder.appendText("直播号 ");
            roomNoLabel.setTextSize(9);
            builder.appendText(user.no + "");
        }
        roomNoLabel.setText(builder.build());

        // setBottomMenu must run before this call; otherwise the label is never tied to the
        // barrage widget.
        if (bottomMenuListener != null) {
            bottomMenuListener.showDanmuWidget(createPanelControl(roomNoLabel));
        }
    }

    @Override
    public void startActivity(Class<?> service) {
        if (PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 8904,
                new Class[]{Class.class}, void.class).isSupported) {
            return;
        }
        // Passes the class to findService and nothing more; the returned service is not kept.
        findService(service);
    }

    @Override
    public void showRoomError() {}

    /**
     * Builds the barrage callback: onHide sets the label to GONE, onClear makes it VISIBLE again,
     * and onShow and onSend leave it as it is.
     */
    private SendBarrageCallback createPanelControl(final TextView roomNoLabel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomNoLabel}, this, changeQuickRedirect, false, 8905,
                new Class[]{TextView.class}, SendBarrageCallback.class);
        if (result.isSupported) {
            return (SendBarrageCallback) result.result;
        }
        return new SendBarrageCallback() {
            // The anonymous class has its own redirect hook, separate from the controller's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onShow() {

            }

            @Override public void onHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8906, new Class[0], void.class).isSupported) {
                    return;
                }
                roomNoLabel.setVisibility(View.GONE);
            }

            @Override public void onSend() {

            }

            @Override public void onClear() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8907, new Class[0], void.class).isSupported) {
                    return;
                }
                roomNoLabel.setVisibility(View.VISIBLE);
            }
        };
    }

}
