/*
 * Relays a click to onThirdRankClick of a GuardRankAdapter, along with the clicked view and an
 * adapter position fixed when the listener was built.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LiveRankItemFirstActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final LiveRankActivity.GuardRankAdapter target;
    /**
     * Captured once at construction, so the value passed on is the position at the time this
     * listener was set, not at the time of the click.
     */
    private final int position;

    LiveRankItemFirstActionClickListener(LiveRankActivity.GuardRankAdapter target,
        int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View sender) {
        if (PatchProxy.proxy(new Object[]{sender}, this, changeQuickRedirect, false, 6241, new Class[]{View.class}, Void.TYPE).isSupported) return;
        target.onThirdRankClick(position, sender);
    }
}
