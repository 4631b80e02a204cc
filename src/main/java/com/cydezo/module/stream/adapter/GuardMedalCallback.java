/*
 * Stores an adapter and two flags, with no holder or room data. On onCall it hands the flags and
 * the received Spannable.Builder to appendGuardMedal.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.widget.Callback;

public final class GuardMedalCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final boolean firstFlag;
    private final boolean secondFlag;

    /**
     * The two flags are passed through untouched, in the order given here.
     */
    GuardMedalCallback(LiveMessageAdapter liveMessageAdapter, boolean firstFlag, boolean secondFlag) {
        this.adapter = liveMessageAdapter;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onCall(Object obj) {
        // A Robust patch that reports support runs instead of this body.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14254, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // obj must be a Spannable.Builder or null; another type throws ClassCastException.
            adapter.appendGuardMedal(this.firstFlag, this.secondFlag, (Spannable.Builder) obj);
        }
    }
}
