/*
 * Hands each pull-to-refresh callback to the fragment's onRefresh, passing along the RefreshLayout
 * that raised it, so the fragment can act on that layout.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class RecreationRefreshListener implements OnRefreshListener {
    private final RecreationRecommendFragment fragment;

    RecreationRefreshListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.onRefresh(refreshLayout);
    }
}
