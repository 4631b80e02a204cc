/*
 * Refresh listener for the SmartRefreshLayout library. It forwards each pull-to-refresh callback,
 * with its RefreshLayout, to the captured ListFragment's onRefresh.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ListFragmentRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public static ChangeQuickRedirect redirect; // robust
    private final ListFragment fragment;

    ListFragmentRefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // When the patch proxy reports the call supported, the fragment is not notified.
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, redirect, false, 7771, new Class[]{com.scwang.smartrefresh.layout.api.RefreshLayout.class}, Void.TYPE).isSupported) { return; }
        fragment.onRefresh(refreshLayout);
    }
}
