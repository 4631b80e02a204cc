/*
 * On click, reads uid, nickname and noble info from the room-join notify's user and hands them to
 * DanmuAdapter.postNobleDanmuEvent; the clicked view is not passed on.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class DanmuRoomJoinAClickListener implements View.OnClickListener {

    /**
     * Null until a Robust patch installs a redirect for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomJoinNotify roomJoin;
    private final DanmuAdapter adapter;

    DanmuRoomJoinAClickListener(DanmuAdapter adapter, RoomJoinNotify roomJoin) {
        this.adapter = adapter;
        this.roomJoin = roomJoin;
    }

    @Override
    public void onClick(View v) {
        // If a patch claims the call, the adapter is never reached.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9314, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // roomJoin.user must be non-null when the click arrives, or this line throws a
        // NullPointerException.
        adapter.postNobleDanmuEvent(roomJoin.user.uid, roomJoin.user.nickname, roomJoin.user.nobleInfo);
    }
}
