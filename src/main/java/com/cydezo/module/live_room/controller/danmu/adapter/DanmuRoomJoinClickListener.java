/*
 * Sends the room-join user's uid, nickname and noble info, together with the clicked view, to
 * DanmuAdapter.postNobleSpanClick. DanmuRoomJoinAClickListener reads the same three fields but
 * posts them to postNobleDanmuEvent without the view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class DanmuRoomJoinClickListener implements View.OnClickListener {

    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomJoinNotify roomJoin;
    private final DanmuAdapter adapter;

    DanmuRoomJoinClickListener(DanmuAdapter adapter, RoomJoinNotify roomJoin) {
        this.adapter = adapter;
        this.roomJoin = roomJoin;
    }

    @Override
    public void onClick(View v) {
        // A patch that claims the call short-circuits the adapter call below.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9312, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The fields are read from the stored notify at click time, so roomJoin.user must be
        // non-null then.
        adapter.postNobleSpanClick(v, roomJoin.user.uid, roomJoin.user.nickname, roomJoin.user.nobleInfo);
    }
}
