/*
 * Supplies grid span sizes for a BaseQuickAdapter list. It asks
 * CateSubConcreteFragment$3.resolveSpanSize how many grid columns the item at a given position
 * should occupy.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CateSubSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Object that owns the span rule; every lookup for every position goes through it.
     */
    private final CateSubConcreteFragment$3 subFragment;

    CateSubSpanSizeLookup(CateSubConcreteFragment$3 subFragment) {
        this.subFragment = subFragment;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // The int position is boxed into an Integer for PatchProxy's Object array, while int.class
        // in the type array keeps the patched method's signature matching.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gridLayoutManager, new Integer(i)}, this, changeQuickRedirect, false, 8249,
                new Class[]{GridLayoutManager.class, int.class}, int.class);
        if (result.isSupported) {
            // A patched span size comes back boxed and is unboxed to int here.
            return (Integer) result.result;
        }
        return subFragment.resolveSpanSize(gridLayoutManager, i);
    }
}
