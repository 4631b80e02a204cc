/*
 * Relays a click on a view to the onRootClick method of the FansRankViewHolder given at
 * construction, passing the clicked view along.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LiveRankHeaderClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final LiveRankActivity.FansRankViewHolder target;

    LiveRankHeaderClickListener(LiveRankActivity.FansRankViewHolder target) {
        this.target = target;
    }

    @Override
    public void onClick(View sender) {
        // If the Robust patch proxy reports the call as supported, a patch has handled it and
        // nothing is forwarded.
        if (PatchProxy.proxy(new Object[]{sender}, this, changeQuickRedirect, false, 6227, new Class[]{View.class}, Void.TYPE).isSupported) return;
        target.onRootClick(sender);
    }
}
