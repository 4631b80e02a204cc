/*
 * Routes a click on a gift notice's level element to adapter.onGiftLevelClick, with the GiftNotify
 * bound at creation and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class DanmuGiftActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    /**
     * Final and set once, so a recycled view keeps reporting this gift until a new listener
     * replaces this one.
     */
    private final GiftNotify giftNotify;

    DanmuGiftActionListener(GameDanmuAdapter adapter, GiftNotify giftNotify) {
        this.adapter = adapter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9464, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onGiftLevelClick(giftNotify, v);
    }
}
