/*
 * Bridges the recycler view's load-more callback to the owning RecommendTabFragment, passing the
 * same view along so that the fragment's onLoadMore handles the paging.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;

/**
 * 分页加载监听
 */
public final class PreLoadListener implements PreLoadMoreRecyclerView.OnLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;

    PreLoadListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PreLoadMoreRecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 7993, new Class[]{PreLoadMoreRecyclerView.class},
                void.class).isSupported) {
            return;
        }
        // Unless a patch intercepts the call, every load-more trigger reaches the fragment
        // unchanged.
        fragment.onLoadMore(recyclerView);
    }
}
