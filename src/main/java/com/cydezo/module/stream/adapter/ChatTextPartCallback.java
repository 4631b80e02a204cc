/*
 * Stores an adapter, a ChatMessageHolder and two flags once, then on every onCall forwards them
 * and the incoming Spannable.Builder to appendChatTextPart. One instance therefore always replays
 * the same holder and flags.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.widget.Callback;

public final class ChatTextPartCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final LiveMessageAdapter.ChatMessageHolder holder;
    private final boolean firstFlag;
    private final boolean secondFlag;

    ChatTextPartCallback(LiveMessageAdapter liveMessageAdapter, LiveMessageAdapter.ChatMessageHolder holder, boolean firstFlag, boolean secondFlag) {
        this.adapter = liveMessageAdapter;
        this.holder = holder;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onCall(Object obj) {
        // When the Robust hook in changeQuickRedirect claims this method, its result stands and
        // the forwarding below is skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14261, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // A non-Builder argument fails this cast with ClassCastException.
            adapter.appendChatTextPart(this.holder, this.firstFlag, this.secondFlag, (Spannable.Builder) obj);
        }
    }
}
