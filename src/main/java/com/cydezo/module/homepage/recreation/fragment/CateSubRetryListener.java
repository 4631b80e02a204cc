/*
 * Turns a MultiStateView reload click into a call to the fragment's refreshData; it passes no
 * arguments and keeps no state besides the fragment.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.lib.widget.MultiStateView;

public final class CateSubRetryListener implements MultiStateView.OnClickReloadListener {
    private final CateSubConcreteFragment fragment;

    CateSubRetryListener(CateSubConcreteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.refreshData();
    }
}
