package com.obrora.swipeLayout;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A pull-to-refresh adapter that can turn loading further pages off (e.g. a list that has only one
 * page); the list asks it before it reports a load-more.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends PullRefreshAdapter<T, VH> {

    private boolean loadMoreEnabled = true;

    public LoadMoreAdapter(List<T> list) {
        super(list);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
