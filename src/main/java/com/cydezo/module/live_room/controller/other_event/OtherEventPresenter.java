/*
 * Receives ManagerNotify messages from the room socket and keeps RoomViewModel current. When a
 * message concerns the current user, it also shows that user a dialog. It registers with
 * SocketThreadController on resume and unregisters on pause, so messages arrive only between those
 * two calls. It also starts the pre-danmu load through DanmuManager. The fetched list is replayed
 * through PreDanmuListConsumer and startDanmuPolling, and errors are logged through
 * ErrorLogConsumer and logError.
 */
package com.cydezo.module.live_room.controller.other_event;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

public class OtherEventPresenter extends LifecyclePresenter<OtherEventContract.View2> implements OtherEventContract.Presenter2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RoomViewModel roomViewModel;
    private static final String TAG = "OtherEventPresenter";

    public OtherEventPresenter(@NonNull OtherEventContract.View2 view) {
        super(view);
        // The view's context must be a FragmentActivity. The activity-scoped ViewModel is the same
        // instance that other users of that activity get.
        roomViewModel = ViewModelProviders.of(((FragmentActivity) view.getContext())).get(RoomViewModel.class);
    }

    @CallHandlerMethod public void onMessage(ManagerNotify data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11084, new Class[]{ManagerNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // Messages about other users are ignored; only the current user's own change updates
        // state.
        if (data.user.uid.intValue() == UserInfoCache.getUid()) {
            // State is updated for any status, including codes other than the four below, which
            // show no dialog.
            roomViewModel.setPageIndex(data.roomAttr.priv.intValue());
            roomViewModel.setRoomAttr(data.roomAttr);
            // As the messages say, 4 and -4 grant and revoke manager rights, and 2 and -2 mute and
            // unmute.
            if (data.status.intValue() == 4) {
                showMessageDialog("您已成为管理");
            } else if (data.status.intValue() == -4) {
                showMessageDialog("您已被取消管理权限");
            }else if (data.status.intValue() == 2) {
                showMessageDialog("您已被禁言");
            }else if (data.status.intValue() == -2) {
                showMessageDialog("禁言已取消");
            }
        }
    }

    private void showMessageDialog(String msg){
        if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11085, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // The dialog is not cancelable, so it closes only through the positive button via
        // DismissClickListener.
        AwesomeDialog.newConfirmBuilder(view.getContext())
                .setMessage(msg)
                .setPositiveButton("确定", DismissClickListener.LISTENER)
                .setCancelable(false)
                .create()
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "dialog");
    }

    static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resume();
        // Registration follows super.resume, and pause unregisters after super.pause, so register
        // and unregister calls stay paired.
        register();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.pause();
        unregister();
    }

    // 预加载预存的弹幕
    @Override
    public Disposable loadPreDanmu(int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(roomId)}, this, changeQuickRedirect, false, 11088, new Class[]{Integer.TYPE}, Disposable.class);
        if (result.isSupported) {
            return (Disposable) result.result;
        }
        // The int room id becomes the string key DanmuManager uses in joinTimes. A rejected repeat
        // within five minutes reaches ErrorLogConsumer and only produces a log line.
        return DanmuManager.getInstance().fetchPreDanmu(roomId + "")
                .subscribe(PreDanmuListConsumer.LISTENER, ErrorLogConsumer.LISTENER);
    }

    static final void startDanmuPolling(List list) throws Exception {
        // Starts a replay of the fetched list and disposes any replay already in progress.
        DanmuManager.getInstance().playDanmuList(list, true);
    }

    static final void logError(Throwable e) throws Exception {
        Logger.log(TAG, (Object)e.getMessage());
    }

    @Override
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same presenter instance must later be passed to unregisterHandler.
        SocketThreadController.getInstance().registerHandler(this);
    }

    @Override
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    /**
     * Nothing is released here: the pre-danmu Disposable is held by the caller, and socket
     * registration ends in pause.
     */
    @Override
    public void destroy() {

    }
}
