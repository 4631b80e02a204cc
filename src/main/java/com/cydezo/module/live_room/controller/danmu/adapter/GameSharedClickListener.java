/*
 * Routes a click on a share notice to GameDanmuAdapter.onSharedClick, passing the SharedNotify
 * captured at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.SharedNotify;

public final class GameSharedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter gameAdapter;
    private final SharedNotify sharedNotify;

    GameSharedClickListener(GameDanmuAdapter gameDanmuAdapter, SharedNotify sharedNotify) {
        this.gameAdapter = gameDanmuAdapter;
        this.sharedNotify = sharedNotify;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch held in changeQuickRedirect claims this method, the patch handles
        // the click and onSharedClick is bypassed.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9416, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        gameAdapter.onSharedClick(sharedNotify, v);
    }
}
