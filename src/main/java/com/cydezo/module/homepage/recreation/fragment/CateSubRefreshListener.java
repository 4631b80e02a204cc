/*
 * Adapts the SmartRefresh pull-to-refresh callback to CateSubConcreteFragment. Each refresh, along
 * with its RefreshLayout, is passed straight to the fragment's onRefresh.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CateSubRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragment that performs the reload; the listener itself keeps no refresh state.
     */
    private final CateSubConcreteFragment fragment;

    CateSubRefreshListener(CateSubConcreteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // A loaded patch for this method replaces the refresh forward entirely.
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8213,
                new Class[]{com.scwang.smartrefresh.layout.api.RefreshLayout.class}, void.class).isSupported) {
            return;
        }
        fragment.onRefresh(refreshLayout);
    }
}
