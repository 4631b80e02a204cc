/*
 * Click listener that passes one fixed gift notification and the tapped view to the GiftActions
 * handler's onGiftNotifyExtraClick, the second click target for a gift row next to
 * onGiftNotifyClick.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GiftNotifyBClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final StreamDanmuAdapter.GiftActions handler;
    private final GiftNotify giftNotify;

    GiftNotifyBClickListener(StreamDanmuAdapter.GiftActions handler, GiftNotify giftNotify) {
        this.handler = handler;
        this.giftNotify = giftNotify;
    }

    @Override
    public void onClick(View view) {
        // When a loaded Robust patch takes over this method, the patched body has already run and
        // the call below is skipped so it does not run twice.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14223, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.onGiftNotifyExtraClick(giftNotify, view);
    }
}
