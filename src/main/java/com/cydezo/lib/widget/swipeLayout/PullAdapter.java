package com.cydezo.lib.widget.swipeLayout;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a {@link NewPullLoadMoreRecycleView}: a list that grows page by page. Subclasses
 * make and bind the rows through onCreateItemViewHolder / onBindItemViewHolder. The list given to
 * the constructor is used as is (null counts as empty).
 */
public abstract class PullAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> dataList;

    public PullAdapter(List<T> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public List<T> getData() {
        return dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** Appends a page of items. */
    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = getItemCount();
        dataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Shows the list again after it was changed in place. */
    public void refreshData() {
        notifyDataSetChanged();
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
