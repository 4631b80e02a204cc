/*
 * Relays the PreLoadMoreRecyclerView load-more callback to AllLiveFragment.onLoadMore with the
 * same recycler view, so the fragment decides how the next page is fetched.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;

public final class AllLiveLoadMoreListener implements PreLoadMoreRecyclerView.OnLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AllLiveFragment fragment;

    AllLiveLoadMoreListener(AllLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PreLoadMoreRecyclerView recyclerView) {
        // A supported result means a hot patch already handled the call, so returning here keeps
        // the delegation from running twice.
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 7604, new Class[]{PreLoadMoreRecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.onLoadMore(recyclerView);
    }
}
