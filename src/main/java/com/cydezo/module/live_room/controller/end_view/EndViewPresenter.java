/*
 * Presenter that listens for live-room socket messages while resumed and closes its view once the
 * room's live status is zero or below. resume registers it with the shared SocketThreadController
 * under roomId, and pause unregisters it. setRoomId must be called before resume, or registration
 * uses the default of 0.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

public class EndViewPresenter extends LifecyclePresenter<EndViewContract.View2> implements EndViewContract.Presenter2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only in resume, so changing it while resumed does not re-register under the new id.
     */
    private int roomId;

    public EndViewPresenter(@NonNull EndViewContract.View2 view) {
        super(view);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resume();
        // Registration comes after super.resume, and pause unregisters after super.pause, so
        // messages are received only between the two calls.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomId);
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.pause();
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp joinResp) {
        if (PatchProxy.proxy(new Object[]{joinResp}, this, changeQuickRedirect, false, 9843, new Class[]{RoomJoinResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only statuses -1 and 0 close the view; any other value, including -2, leaves it open.
        switch (joinResp.liveData.status) {
            case -1:
            case 0:
                view.close();
                break;
            default:
                break;
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9844, new Class[]{RoomUpdateNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the join response, any status at or below -1 closes here, so -2 closes on an
        // update but not on a join.
        if (message.liveData.status <= -1) {
            view.close();
        } else if (message.liveData.status == 0) {
            view.close();
        }
    }
}
