/*
 * Forwards clicks to adapter.onGiftSelfNameClick with the GiftNotify bound at construction and the
 * clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GorgeousGiftActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GorgeousDanmuAdapter adapter;
    /**
     * GorgeousGiftClickListener and GorgeousGiftTapListener carry the same kind of GiftNotify but
     * call onGiftUserClick and onGiftNameClick instead.
     */
    private final GiftNotify giftNotify;

    GorgeousGiftActionListener(GorgeousDanmuAdapter adapter, GiftNotify giftNotify) {
        this.adapter = adapter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9523, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onGiftSelfNameClick(giftNotify, v);
    }
}
