/*
 * Reload-click handler for a MultiStateView that hands each retry to the owning activity's
 * resetEditState.
 */
package com.cydezo.module.homepage.category;

import com.cydezo.lib.widget.MultiStateView;

/**
 * 重试监听器
 */
public final class CategoryRetryListener implements MultiStateView.OnClickReloadListener {
    private final CategoryActivity activity;

    CategoryRetryListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.resetEditState();
    }
}
