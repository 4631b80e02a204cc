package com.cydezo.lib.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list. Each row is bound through {@link #bindItem}, which by default gives the
 * item to a {@link BaseViewHolder}. The list given to the constructor is used as is (null counts
 * as empty).
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> dataList;

    public BaseAdapter(List<T> data) {
        this.dataList = data != null ? data : new ArrayList<T>();
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        this.dataList = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** The item at the position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position, getItem(position));
    }

    @SuppressWarnings("unchecked")
    public void bindItem(VH holder, int position, T data) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<T>) holder).bindData(data);
        }
    }
}
