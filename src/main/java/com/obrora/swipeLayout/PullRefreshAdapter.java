package com.obrora.swipeLayout;

import android.support.v7.widget.RecyclerView;

import com.cydezo.lib.widget.swipeLayout.PullAdapter;

import java.util.List;

/**
 * Adapter of the older screens' pull-to-refresh lists: the widget library's page-by-page adapter,
 * with the list under the name these screens use.
 */
public abstract class PullRefreshAdapter<T, VH extends RecyclerView.ViewHolder> extends PullAdapter<T, VH> {

    public PullRefreshAdapter(List<T> list) {
        super(list);
    }

    public List<T> getList() {
        return getDataList();
    }
}
