/*
 * Forwards pull-to-refresh callbacks from the refresh layout to the IndexFollowFragment given at
 * construction, passing the same layout along unchanged.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexFollowRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public static ChangeQuickRedirect patchRedirect;
    private final IndexFollowFragment followFragment;

    IndexFollowRefreshListener(IndexFollowFragment followFragment) {
        this.followFragment = followFragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // A patch that reports the call as supported takes over the refresh, and the follow
        // fragment is then not notified.
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, patchRedirect, false, 7922,
                new Class[]{com.scwang.smartrefresh.layout.api.RefreshLayout.class}, void.class).isSupported) {
            return;
        }
        followFragment.onRefresh(refreshLayout);
    }
}
