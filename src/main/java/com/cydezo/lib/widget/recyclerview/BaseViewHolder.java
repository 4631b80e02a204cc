package com.cydezo.lib.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder that finds its views once, in {@link #initView()} / {@link #initViews()} (both called
 * from the constructor; subclasses override one of them), and shows one item in
 * {@link #bindData(Object)}.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        initView();
        initViews();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public abstract void bindData(T data);

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
