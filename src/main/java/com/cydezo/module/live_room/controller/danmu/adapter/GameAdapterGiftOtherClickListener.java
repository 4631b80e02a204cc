/*
 * Sends a click to GameDanmuAdapter.onGiftOtherNameClick, with the GiftNotify held since
 * construction and the view that was clicked.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GameAdapterGiftOtherClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter gameAdapter;
    private final GiftNotify giftNotify;

    GameAdapterGiftOtherClickListener(GameDanmuAdapter gameAdapter, GiftNotify giftNotify) {
        this.gameAdapter = gameAdapter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch stored in changeQuickRedirect claims this method, it runs in its
        // place and onGiftOtherNameClick is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9414, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        gameAdapter.onGiftOtherNameClick(giftNotify, v);
    }
}
