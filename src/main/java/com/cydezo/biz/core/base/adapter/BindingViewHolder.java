/*
 * Holds a data-binding object for a RecyclerView row and passes the binding's root view to the
 * ViewHolder, so the row displays it.
 */
package com.cydezo.biz.core.base.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
