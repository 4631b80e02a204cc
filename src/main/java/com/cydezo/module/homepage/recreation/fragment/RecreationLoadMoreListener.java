/*
 * Hands each load-more request to the fragment's onLoadMore, passing along the
 * PreLoadMoreRecyclerView that raised it, so the fragment knows which view asked.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.lib.widget.PreLoadMoreRecyclerView;

public final class RecreationLoadMoreListener implements PreLoadMoreRecyclerView.OnLoadMoreListener {
    private final RecreationRecommendFragment fragment;

    RecreationLoadMoreListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PreLoadMoreRecyclerView rv) {
        fragment.onLoadMore(rv);
    }
}
