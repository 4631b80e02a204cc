/*
 * Keeps only a ChatMessageHolder. On onCall it hands that holder, with the received
 * Spannable.Builder, to the static appendSenderName.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.widget.Callback;

public final class SenderNameCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter.ChatMessageHolder holder;

    SenderNameCallback(LiveMessageAdapter.ChatMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCall(Object obj) {
        // If a Robust patch claims this method, it runs in place of this body.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14257, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // A non-Builder argument throws ClassCastException at this cast.
            LiveMessageAdapter.appendSenderName(this.holder, (Spannable.Builder) obj);
        }
    }
}
