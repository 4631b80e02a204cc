/*
 * Handles a click on a socket room-join item by passing the room-join user's uid, nickname and
 * noble info to DanmuAdapter.postNobleDanmuEvent. The adapter, socket model and notify are all
 * fixed at construction and never reassigned.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class DanmuSocketRoomJoinAClickListener implements View.OnClickListener {

    /**
     * Null unless a Robust patch is loaded for this class; PatchProxy checks it before the normal
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewDanmuSocketModel socketModel;
    private final RoomJoinNotify roomJoin;
    private final DanmuAdapter adapter;

    DanmuSocketRoomJoinAClickListener(DanmuAdapter adapter, NewDanmuSocketModel socketModel, RoomJoinNotify roomJoin) {
        this.adapter = adapter;
        this.socketModel = socketModel;
        this.roomJoin = roomJoin;
    }

    @Override
    public void onClick(View v) {
        // If the patch handles the click, the adapter is not reached.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9315, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Requires roomJoin.user to be non-null at click time; otherwise a NullPointerException is
        // thrown here.
        adapter.postNobleDanmuEvent(roomJoin.user.uid, roomJoin.user.nickname, roomJoin.user.nobleInfo);
    }
}
