/*
 * Routes a click to the adapter's onRoomJoinClick with the RoomJoinNotify held since construction,
 * alongside the tapped view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class RoomJoinSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomJoinNotify notify;
    private final GorgeousDanmuAdapter adapter;

    RoomJoinSecondaryClickListener(GorgeousDanmuAdapter adapter, RoomJoinNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(final View view) {
// A supported proxy result ends the click here, so patched code and the adapter never both run for
// it.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9528, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onRoomJoinClick(notify, view);
    }
}
