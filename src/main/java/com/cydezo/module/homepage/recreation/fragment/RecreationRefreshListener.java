package com.cydezo.module.homepage.recreation.fragment;

import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Refresh callback from the layout; it hands the layout object straight to fragment.onRefresh.
 */
public final class RecreationRefreshListener implements d {
    private final RecreationRecommendFragment fragment;

    RecreationRefreshListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a_(l refreshLayout) {
        fragment.onRefresh(refreshLayout);
    }
}
