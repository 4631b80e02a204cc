/*
 * Retry callback for a multi-state view: each reload request calls reload on the FlowActivity
 * passed at construction.
 */
package com.dalnolia.live.tv.ui.activity;

import com.cydezo.lib.widget.MultiStateView;

public final class FlowRetryListener implements MultiStateView.OnClickReloadListener {
    private final FlowActivity activity;

    FlowRetryListener(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        this.activity.reload();
    }
}
