/*
 * Routes a click on a gift notification to GorgeousDanmuAdapter.onGiftColoredNameClick, with the
 * GiftNotify bound at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GorgeousGiftClickListener2 implements View.OnClickListener {
    /**
     * Stays null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GorgeousDanmuAdapter adapter;
    private final GiftNotify gift;

    GorgeousGiftClickListener2(GorgeousDanmuAdapter adapter, GiftNotify gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // When a patch reports it handled the click, the adapter is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9565, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The GiftNotify is held by reference, so its state is read at click time.
        adapter.onGiftColoredNameClick(gift, v);
    }
}
