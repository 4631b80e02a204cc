/*
 * Holds an adapter plus two flags fixed at construction. Each onCall forwards the flags, then the
 * incoming Spannable.Builder, to appendGuardMedalIcon.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.widget.Callback;

public final class GuardMedalIconCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final boolean firstFlag;
    private final boolean secondFlag;

    /**
     * The flags reach the adapter in the same order as these parameters.
     */
    GuardMedalIconCallback(LiveMessageAdapter liveMessageAdapter, boolean firstFlag, boolean secondFlag) {
        this.adapter = liveMessageAdapter;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onCall(Object obj) {
        // If the Robust hook in changeQuickRedirect supports this method, it takes over and
        // nothing below runs.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14259, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // A wrong argument type fails here with ClassCastException.
            adapter.appendGuardMedalIcon(this.firstFlag, this.secondFlag, (Spannable.Builder) obj);
        }
    }
}
