/*
 * A click listener that forwards each click, with the clicked View, to the view holder's
 * onRootClick.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContributionTabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the holder stays reachable for as long as this listener does.
     */
    private final ContributionActivity.ContributionViewHolder holder;

    ContributionTabClickListener(ContributionActivity.ContributionViewHolder contributionViewHolder) {
        this.holder = contributionViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6186, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The View passed on is the one Android reports as clicked, not one stored in the
            // listener.
            this.holder.onRootClick(view);
        }
    }
}
