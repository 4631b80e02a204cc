/*
 * Captures a GlobalMsgNotify, a MessageHolder and a list position at construction. Whenever onCall
 * fires, it forwards them with the received Spannable.Builder to the adapter's
 * appendGlobalMsgExts.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.widget.Callback;

public final class GlobalMsgExtsCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final GlobalMsgNotify globalMsgNotify;
    private final LiveMessageAdapter.MessageHolder holder;
    /**
     * The position is kept exactly as the creator supplied it; this class never checks or adjusts
     * it, even if the list changes later.
     */
    private final int position;

    GlobalMsgExtsCallback(LiveMessageAdapter liveMessageAdapter, GlobalMsgNotify globalMsgNotify, LiveMessageAdapter.MessageHolder holder, int position) {
        this.adapter = liveMessageAdapter;
        this.globalMsgNotify = globalMsgNotify;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCall(Object obj) {
        // A Robust patch that reports support short-circuits the call; otherwise the builder is
        // forwarded below.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14271, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // The cast throws ClassCastException unless obj is a Spannable.Builder or null.
            adapter.appendGlobalMsgExts(this.globalMsgNotify, this.holder, this.position, (Spannable.Builder) obj);
        }
    }
}
