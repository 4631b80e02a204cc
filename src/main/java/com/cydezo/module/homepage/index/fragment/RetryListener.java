/*
 * Connects the multi-state view's reload click to RecommendTabFragment.refreshListData, so tapping
 * retry re-runs the fragment's list refresh.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

/**
 * 点击重试的回调
 */
public final class RetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;

    RetryListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        // The method takes no arguments, which is why empty argument and type arrays are passed to
        // the patch check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7994, new Class[0], void.class).isSupported) {
            return;
        }
        fragment.refreshListData();
    }
}
