/*
 * Bridges a SmartRefreshLayout pull-to-refresh callback to MineFragment.onRefreshRequested. It
 * passes both the layout captured when the listener was built and the one the library hands to
 * onRefresh.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class MineRefreshListener implements OnRefreshListener {
    public static ChangeQuickRedirect patchRedirect;
    private final MineFragment mineFragment;
    private final RefreshLayout refreshLayout;

    MineRefreshListener(MineFragment mineFragment, RefreshLayout refreshLayout) {
        this.mineFragment = mineFragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayoutNew) {
        if (PatchProxy.proxy(new Object[]{refreshLayoutNew}, this, patchRedirect, false, 227, new Class[]{RefreshLayout.class}, void.class).isSupported) {
            return;
        }
        // Argument order is fixed by the fragment method: the construction-time layout comes first
        // and the callback's layout second.
        mineFragment.onRefreshRequested(refreshLayout, refreshLayoutNew);
    }
}
