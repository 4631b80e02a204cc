/*
 * Relays a click on a view to the onRootClick method of the GuardRankViewHolder given at
 * construction, passing the clicked view along.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LiveRankTitleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final LiveRankActivity.GuardRankViewHolder target;

    LiveRankTitleClickListener(LiveRankActivity.GuardRankViewHolder target) {
        this.target = target;
    }

    @Override
    public void onClick(View sender) {
        // A Robust patch that reports isSupported takes over the click, and the forward below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{sender}, this, changeQuickRedirect, false, 6242, new Class[]{View.class}, Void.TYPE).isSupported) return;
        target.onRootClick(sender);
    }
}
