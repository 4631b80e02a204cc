/*
 * Routes an adapter item click to CateSubConcreteFragment.onTopTagClick. It adds the list captured
 * at construction, so the fragment receives the data together with the adapter, view and position.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public final class CateSubItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    private final CateSubConcreteFragment fragment;
    private final List list;

    CateSubItemClickListener2(CateSubConcreteFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onTopTagClick(list,adapter, view, position);
    }
}
