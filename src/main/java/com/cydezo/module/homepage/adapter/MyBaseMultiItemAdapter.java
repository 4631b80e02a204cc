/*
 * Base class for the homepage's multi-type list adapters. It adds a settable item child click
 * listener and a way to append a "no more data" footer. The listener is only stored and returned
 * here, so subclasses and callers decide how it is used.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.viewholderbinder.ItemChildClickListener;

import java.util.List;

/**
 * @description : adapter的基类
 */
public abstract class MyBaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemChildClickListener getBinder() {
        return binder;
    }

    public void setBinder(ItemChildClickListener binder) {
        this.binder = binder;
    }

    private ItemChildClickListener binder;

    public MyBaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    /**
     * A loaded Robust patch may replace this method entirely.
     */
    public void addNoMoreFooter(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7328,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Inflated with getRecyclerView() as parent only for layout parameters, not attached;
        // setFooterView then places it after the items.
        View footer = LayoutInflater.from(context).inflate(
                R.layout.module_homepage_layout_no_more_data, getRecyclerView(), false);
        super.setFooterView(footer);
    }
}
