package com.cydezo.lib.widget.swipeLayout;

/** Pull-to-refresh and reaching the end of a {@link NewPullLoadMoreRecycleView}. */
public interface PullLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
