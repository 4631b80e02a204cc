/*
 * Forwards a click on a room-join notice to GameDanmuAdapter.onRoomJoinClick, with the
 * RoomJoinNotify fixed at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class GameRoomJoinClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter gameAdapter;
    private final RoomJoinNotify roomJoinNotify;

    GameRoomJoinClickListener(GameDanmuAdapter gameAdapter, RoomJoinNotify roomJoinNotify) {
        this.gameAdapter = gameAdapter;
        this.roomJoinNotify = roomJoinNotify;
    }

    @Override
    public void onClick(View v) {
        // A supported Robust patch in changeQuickRedirect replaces this handler, and
        // onRoomJoinClick is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9418, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        gameAdapter.onRoomJoinClick(roomJoinNotify, v);
    }
}
