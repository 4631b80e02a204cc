/*
 * Adapts the SmartRefreshLayout OnRefreshListener callback to onRefresh on the
 * RecommendTabFragment supplied at construction, passing the same RefreshLayout.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecommendRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;

    RecommendRefreshListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Fully qualified names are used for the refresh types; the Class array entry must stay
        // the RefreshLayout interface the method declares.
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8018,
                new Class[]{com.scwang.smartrefresh.layout.api.RefreshLayout.class}, void.class).isSupported) {
            return;
        }
        fragment.onRefresh(refreshLayout);
    }
}
