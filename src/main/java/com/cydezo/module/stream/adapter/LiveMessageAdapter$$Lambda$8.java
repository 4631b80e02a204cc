/*
 * Captures a LiveMessageAdapter, one of its NormalMessageHolder rows, an int and a MessageItem,
 * and replays them with the Spannable.Builder passed to onCall into that adapter's
 * lambda$null$18$LiveMessageAdapter. The holder is fixed at construction, so a call made after
 * that holder is rebound still targets it.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.widget.Callback;

public final class LiveMessageAdapter$$Lambda$8 implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter arg$1;
    private final LiveMessageAdapter.NormalMessageHolder arg$2;
    private final int arg$3;
    private final LiveMessageAdapter.MessageItem arg$4;

    LiveMessageAdapter$$Lambda$8(LiveMessageAdapter liveMessageAdapter, LiveMessageAdapter.NormalMessageHolder normalMessageHolder, int i, LiveMessageAdapter.MessageItem messageItem) {
        this.arg$1 = liveMessageAdapter;
        this.arg$2 = normalMessageHolder;
        this.arg$3 = i;
        this.arg$4 = messageItem;
    }

    @Override
    public void onCall(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14275, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // A supported PatchProxy result skips this call; otherwise the argument must be a
            // Spannable.Builder or null, or the cast throws ClassCastException.
            this.arg$1.lambda$null$18$LiveMessageAdapter(this.arg$2, this.arg$3, this.arg$4, (Spannable.Builder) obj);
        }
    }
}
