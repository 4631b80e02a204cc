/*
 * A click listener that forwards each click, with the clicked View, to the adapter's
 * onSecondTopClick.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContributionSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the adapter stays reachable for as long as this listener does.
     */
    private final ContributionActivity.ContributionAdapter adapter;

    ContributionSecondaryClickListener(ContributionActivity.ContributionAdapter contributionAdapter) {
        this.adapter = contributionAdapter;
    }

    @Override
    public void onClick(View view) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6184, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The View passed on is the one Android reports as clicked, so one listener can serve
            // any view it is set on.
            this.adapter.onSecondTopClick(view);
        }
    }
}
