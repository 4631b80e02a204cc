/*
 * Calls the adapter's onGuardJoinUserClick with the socket model, the RoomJoinNotify and the view
 * on each click, using the objects fixed at construction.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class DanmuSocketRoomJoinTertiaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomJoinNotify roomJoinNotify;
    private final NewDanmuSocketModel socketModel;
    private final GorgeousDanmuAdapter adapter;

    /**
     * Package-private, so only classes in this package can build one; none of the three references
     * can be reassigned.
     */
    DanmuSocketRoomJoinTertiaryClickListener(GorgeousDanmuAdapter adapter, NewDanmuSocketModel socketModel, RoomJoinNotify roomJoinNotify) {
        this.adapter = adapter;
        this.socketModel = socketModel;
        this.roomJoinNotify = roomJoinNotify;
    }

    @Override
    public void onClick(final View view) {
// A supported proxy result ends the click before the adapter is called.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9532, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onGuardJoinUserClick(socketModel, roomJoinNotify, view);
    }
}
