/*
 * Calls the adapter's onJoinRoomClick with the stored RoomJoinNotify and the clicked view whenever
 * that view is clicked.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class RoomJoinNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomJoinNotify notify;
    private final GorgeousDanmuAdapter adapter;

    /**
     * Package-private, so only code in this package creates one; the notify stays fixed for the
     * listener's life.
     */
    RoomJoinNotifyClickListener(GorgeousDanmuAdapter adapter, RoomJoinNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9530, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onJoinRoomClick(notify, view);
    }
}
