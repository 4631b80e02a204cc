package com.obrora.swipeLayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Pull-to-refresh list of the older screens: a grid or linear list filled page by page.
 */
public class NewPullLoadMoreRecycleView extends TryRemovePullLoadMoreRecycleView {

    public NewPullLoadMoreRecycleView(Context context) {
        super(context);
    }

    public NewPullLoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPullLoadMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the adapter in a grid of spanCount columns. */
    public void setAdapter(PullRefreshAdapter adapter, int spanCount) {
        setGridLayout(adapter, spanCount);
    }

    public void addData(List list) {
        showMoreData(list);
    }

    public void addAllData(List list) {
        showMoreData(list);
    }

    /** Ends the running refresh or load-more. */
    public void loadComplete() {
        stopRefreshing();
    }

    public void setPullLoadMoreCompleted() {
        stopRefreshing();
    }

    /** The last page is in: shows the end marker. */
    public void setNoMoreData() {
        showEndAnimation(true);
    }
}
