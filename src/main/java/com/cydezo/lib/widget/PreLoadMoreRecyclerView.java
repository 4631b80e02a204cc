package com.cydezo.lib.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * A list that asks for the next page shortly before its end is reached (within the last 5 rows).
 * One request at a time: after asking it waits for {@link #enableLoadMore()}; with no more data
 * ({@link #setNoMoreData(boolean)}) it stops asking. It asks first once the first page is in
 * ({@link #setNoMoreData(boolean) setNoMoreData(false)} or {@link #enableLoadMore()}).
 */
public class PreLoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore(PreLoadMoreRecyclerView recyclerView);
    }

    private static final int PRELOAD_ROWS = 5;

    private OnLoadMoreListener loadMoreListener;
    private boolean loading = true;
    private boolean noMoreData;

    public PreLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PreLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** The last page has arrived: allow the next request. */
    public void enableLoadMore() {
        loading = false;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (!noMoreData) {
            loading = false;
        }
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || loading || noMoreData || getAdapter() == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int last;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = -1;
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        int total = lm.getItemCount();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        if (total > 0 && last >= total - 1 - PRELOAD_ROWS * span) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }
}
