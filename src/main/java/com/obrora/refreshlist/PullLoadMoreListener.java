/*
 * Callback pair for pull-to-refresh and load-more gestures.
 */
package com.obrora.refreshlist;

/**
 * RecyclerView下拉刷新/上拉加载监听
 *
 */

public interface PullLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
