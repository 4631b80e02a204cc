/*
 * Binds a socket model and its RoomJoinNotify to a view, so that a click calls the adapter's
 * onJoinRoomUserClick with both objects plus the view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class DanmuSocketRoomJoinClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomJoinNotify roomJoinNotify;
    private final NewDanmuSocketModel socketModel;
    private final GorgeousDanmuAdapter adapter;

    /**
     * Both message objects are stored together in final fields, so the adapter always receives the
     * pair given when this listener was built.
     */
    DanmuSocketRoomJoinClickListener(GorgeousDanmuAdapter adapter, NewDanmuSocketModel socketModel, RoomJoinNotify roomJoinNotify) {
        this.adapter = adapter;
        this.socketModel = socketModel;
        this.roomJoinNotify = roomJoinNotify;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9529, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        // Argument order is socket model, notify, then view.
        adapter.onJoinRoomUserClick(socketModel, roomJoinNotify, view);
    }
}
