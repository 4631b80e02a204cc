/*
 * Supplies the grid span width for each position of the recreation recommend list by delegating to
 * RecreationRecommendAdapter.spanSizeOf with the item list captured at construction.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public final class GridSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The raw list is kept by reference and read on every lookup, so changes made to that same
     * list in place are seen at once.
     */
    private final List items;

    GridSpanSizeLookup(List items) {
        this.items = items;
    }


    @Override
    public int getSpanSize(GridLayoutManager manager, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, new Integer(position)}, this, changeQuickRedirect, false, 8174, new Class[]{GridLayoutManager.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return RecreationRecommendAdapter.spanSizeOf(items, manager, position);
    }
}
