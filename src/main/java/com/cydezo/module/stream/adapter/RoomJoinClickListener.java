/*
 * Relays a click to StreamDanmuAdapter.onRoomJoinClick with the RoomJoinNotify stored at
 * construction and the clicked view. What a room-join click does is left to the adapter.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class RoomJoinClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StreamDanmuAdapter adapter;
    private final RoomJoinNotify notify;

    RoomJoinClickListener(StreamDanmuAdapter adapter, RoomJoinNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14187, new Class[]{View.class}, void.class);
        // A supported patch result returns early, so the adapter is not called for that click.
        if (proxyResult.isSupported) {
            return;
        }

        adapter.onRoomJoinClick(notify, v);
    }
}
