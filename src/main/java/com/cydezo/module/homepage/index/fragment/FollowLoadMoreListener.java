/*
 * Relays load-more requests from a PreLoadMoreRecyclerView to the owning IndexFollowFragment's
 * onLoadMore, passing the same view.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;

public final class FollowLoadMoreListener implements PreLoadMoreRecyclerView.OnLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IndexFollowFragment fragment;

    FollowLoadMoreListener(IndexFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PreLoadMoreRecyclerView view) {
        // If the redirect handles the request, the fragment's onLoadMore is not called from here.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7924,
                new Class[]{PreLoadMoreRecyclerView.class}, void.class).isSupported) {
            return;
        }
        fragment.onLoadMore(view);
    }
}
