/*
 * On click, reads the sender's uid, nickname and nobleInfo from the captured GiftNotify and passes
 * them to DanmuAdapter.postNobleDanmuEvent; the clicked view itself is not forwarded.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class DanmuGiftClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final DanmuAdapter adapter;
    private final GiftNotify giftNotify;

    DanmuGiftClickListener(DanmuAdapter adapter, GiftNotify giftNotify) {
        this.adapter = adapter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9307, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The user fields are read at click time, not at construction, so giftNotify.user must be
        // non-null then or a NullPointerException is thrown.
        adapter.postNobleDanmuEvent(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
    }
}
