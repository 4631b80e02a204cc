/*
 * Retry callback for a multi-state view; each reload request calls reloadUrl on the LottoActivity
 * given at construction.
 */
package com.dalnolia.live.tv.ui.activity;

import com.cydezo.lib.widget.MultiStateView;

public final class LottoRetryListener implements MultiStateView.OnClickReloadListener {
    private final LottoActivity activity;

    LottoRetryListener(LottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        this.activity.reloadUrl();
    }
}
