/*
 * Base ListView adapter that holds the context, an inflater and the item list. It also reads once
 * whether the screen is horizontal, so subclasses can pick row layouts in the getView they must
 * supply.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.dalnolia.live.tv.utils.DensityUtil;

import java.util.List;

/**
 * @function：通用Adapter的封装
 */
public abstract class BaseObjAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected boolean mIsHor;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public BaseObjAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
        // The orientation is read only at construction, so a later rotation needs a new adapter to
        // change it.
        this.mIsHor = DensityUtil.isHorScreen(context);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Any failure, such as a null list or an index outside the list, prints a stack trace and
        // returns null instead of throwing.
        T t = null;
        try {
            t = mList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
