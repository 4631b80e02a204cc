package com.lanvenix.widget.callback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page (onLoadMore) when a list is scrolled to within threshold items of its
 * end; one request at a time (until loadComplete) and none after loadEnd.
 */
public abstract class ScrollLoadListener extends RecyclerView.OnScrollListener {
    private final int threshold;
    private boolean loading;
    private boolean ended;

    public ScrollLoadListener(int threshold) {
        this.threshold = threshold;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || ended || dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1 - threshold) {
            loading = true;
            onLoadMore();
        }
    }

    public void loadComplete() {
        loading = false;
    }

    public void loadEnd() {
        loading = false;
        ended = true;
    }
}
