/*
 * Forwards each grid span-size query, position and layout manager unchanged, to the AllLiveAdapter
 * it was built with, so that adapter's getSpanSize decides every span.
 */
package com.cydezo.module.homepage.index.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class AllLiveSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {

    private final AllLiveAdapter adapter;

    AllLiveSpanSizeLookup(AllLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return adapter.getSpanSize(gridLayoutManager, position);
    }
}
