package com.cydezo.biz.core.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * The list adapter base under its package name in the list screens; the same adapter as
 * com.cydezo.biz.core.base.listadapter.BaseListAdapter.
 */
public abstract class BaseListAdapter<T> extends com.cydezo.biz.core.base.listadapter.BaseListAdapter<T> {
    public BaseListAdapter(Context context, List<T> items) {
        super(context, items);
    }
}
