/*
 * Sends a click on a gift notice to DanmuAdapter.postNobleDanmuEvent with the uid, nickname and
 * nobleInfo of the GiftNotify's user.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class AdapterGiftClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final GiftNotify giftNotify;

    AdapterGiftClickListener(DanmuAdapter adapter, GiftNotify giftNotify) {
        this.adapter = adapter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View view) {
        // The adapter call is bypassed when a Robust patch held in changeQuickRedirect reports it
        // supports this method.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9352, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // giftNotify.user is dereferenced on each click, so it must be present then; the clicked
        // view is not forwarded.
        adapter.postNobleDanmuEvent(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
    }
}
