package com.dalnolia.live.tv.ui.fragment.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Passes the fragment both the layout captured at construction and the one this callback supplies.
 * They need not be the same object.
 */
public final class MineRefreshListener implements d {
    public static ChangeQuickRedirect patchRedirect;
    private final MineFragment mineFragment;
    private final l refreshLayout;

    MineRefreshListener(MineFragment mineFragment, l refreshLayout) {
        this.mineFragment = mineFragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void a_(l refreshLayoutNew) {
        if (PatchProxy.proxy(new Object[]{refreshLayoutNew}, this, patchRedirect, false, 227, new Class[]{l.class}, void.class).isSupported) {
            return;
        }
        mineFragment.onRefreshRequested(refreshLayout, refreshLayoutNew);
    }
}
