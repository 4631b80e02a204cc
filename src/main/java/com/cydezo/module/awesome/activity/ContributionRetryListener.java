/*
 * Relays a reload tap from a MultiStateView error or empty state to the ContributionActivity it
 * holds, so that activity fetches its content again.
 */
package com.cydezo.module.awesome.activity;

import com.cydezo.lib.widget.MultiStateView;

public final class ContributionRetryListener implements MultiStateView.OnClickReloadListener {
    private final ContributionActivity activity;

    ContributionRetryListener(ContributionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReload() {
        activity.reload();
    }
}
