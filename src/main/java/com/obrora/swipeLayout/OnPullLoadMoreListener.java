package com.obrora.swipeLayout;

import com.obrora.refreshlist.PullLoadMoreListener;

/**
 * Pull-down refresh and pull-up load-more of a {@link NewPullLoadMoreRecycleView}.
 */
public interface OnPullLoadMoreListener extends PullLoadMoreListener {
}
