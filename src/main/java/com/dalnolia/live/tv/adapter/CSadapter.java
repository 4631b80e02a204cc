package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items; subclasses only build the row views. A null list counts as
 * empty.
 */
public abstract class CSadapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public CSadapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
