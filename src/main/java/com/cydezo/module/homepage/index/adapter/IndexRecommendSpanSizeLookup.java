/*
 * Span-size delegate that IndexRecommendAdapter installs on itself. It forwards each query to the
 * adapter's getSpanSize, which gives one span to live-info types 0–2 and two spans to everything
 * else.
 */
package com.cydezo.module.homepage.index.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class IndexRecommendSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {

    private final IndexRecommendAdapter adapter;

    IndexRecommendSpanSizeLookup(IndexRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return adapter.getSpanSize(gridLayoutManager, position);
    }
}
