/*
 * Keeps a GiftNotify with its GorgeousDanmuAdapter and passes both the notice and the clicked view
 * to adapter.onGiftUserClick on each click.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GorgeousGiftClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GorgeousDanmuAdapter adapter;
    private final GiftNotify giftNotify;

    GorgeousGiftClickListener(GorgeousDanmuAdapter adapter, GiftNotify giftNotify) {
        this.adapter = adapter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch claims the method, onGiftUserClick is not reached.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9521, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onGiftUserClick(giftNotify, v);
    }
}
