package com.obrora.swipeLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obrora.refreshlist.PullLoadMoreListener;

/**
 * A ListView under a pull-to-refresh: pulling down reports a refresh, scrolling to the last row
 * reports a load-more; stopAnim ends the running one.
 */
public class NewPullLoadMoreListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private final SwipeRefreshLayout refreshLayout;
    private final ListView listView;
    private PullLoadMoreListener listener;
    private boolean loadingMore;

    public NewPullLoadMoreListView(Context context) {
        this(context, null);
    }

    public NewPullLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        refreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loadingMore && !refreshLayout.isRefreshing() && listener != null) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /** Ends the running refresh or load-more. */
    public void stopAnim() {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }
}
