/*
 * Keeps a NewDanmuSocketModel and a RoomJoinNotify and, on click, passes both with the view to the
 * adapter's onJoinRoomNameClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class DanmuSocketRoomJoinSecondaryClickListener implements View.OnClickListener {
    /**
     * Static and unassigned in this class, so whatever redirect is installed from outside is
     * shared by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomJoinNotify roomJoinNotify;
    private final NewDanmuSocketModel socketModel;
    private final GorgeousDanmuAdapter adapter;

    DanmuSocketRoomJoinSecondaryClickListener(GorgeousDanmuAdapter adapter, NewDanmuSocketModel socketModel, RoomJoinNotify roomJoinNotify) {
        this.adapter = adapter;
        this.socketModel = socketModel;
        this.roomJoinNotify = roomJoinNotify;
    }

    @Override
    public void onClick(final View view) {
// When the proxy reports support, the click stops here and never reaches the adapter.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9531, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onJoinRoomNameClick(socketModel, roomJoinNotify, view);
    }
}
