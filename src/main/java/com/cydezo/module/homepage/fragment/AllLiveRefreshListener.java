/*
 * Hands the pull-to-refresh callback from a SmartRefresh layout to AllLiveFragment.onRefresh,
 * passing along the layout that fired it.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class AllLiveRefreshListener implements OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AllLiveFragment fragment;

    AllLiveRefreshListener(AllLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // If an installed hot patch claims this method, its body replaces the call to the fragment
        // and the method returns early.
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 7603, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.onRefresh(refreshLayout);
    }
}
