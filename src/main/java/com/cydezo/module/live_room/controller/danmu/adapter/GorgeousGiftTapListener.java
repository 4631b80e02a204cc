/*
 * Click listener that calls adapter.onGiftNameClick with its captured GiftNotify and the clicked
 * view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GorgeousGiftTapListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GorgeousDanmuAdapter adapter;
    /**
     * Final and set once; to act on a different gift notice, a new listener must be made.
     */
    private final GiftNotify giftNotify;

    GorgeousGiftTapListener(GorgeousDanmuAdapter adapter, GiftNotify giftNotify) {
        this.adapter = adapter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9524, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onGiftNameClick(giftNotify, v);
    }
}
