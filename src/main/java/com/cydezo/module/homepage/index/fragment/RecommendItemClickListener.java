/*
 * Sends BaseQuickAdapter item clicks to onItemClick of the RecommendTabFragment supplied at
 * construction, with adapter, view and position unchanged; FollowItemClickListener does the same
 * for IndexFollowFragment.
 */
package com.cydezo.module.homepage.index.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;

    RecommendItemClickListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is boxed as an Integer for the argument array while the Class array names
        // int.class.
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 8017,
                new Class[]{BaseQuickAdapter.class, View.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.onItemClick(adapter, view, position);
    }
}
