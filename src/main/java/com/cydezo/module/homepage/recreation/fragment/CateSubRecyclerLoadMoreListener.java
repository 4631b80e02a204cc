/*
 * Forwards the recycler view's load-more callback to the owning CateSubConcreteFragment. A Robust
 * patch check runs first and can take over the call.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;

public final class CateSubRecyclerLoadMoreListener implements PreLoadMoreRecyclerView.OnLoadMoreListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held for the listener's whole life, which keeps the fragment reachable for as long as the
     * listener is registered.
     */
    private final CateSubConcreteFragment fragment;

    CateSubRecyclerLoadMoreListener(CateSubConcreteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PreLoadMoreRecyclerView view) {
        // The method returns void, so a handling patch ends the call with nothing forwarded.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8214, new Class[]{PreLoadMoreRecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same view that raised the callback is handed on, so the fragment can act on the list
        // that asked for more.
        this.fragment.onLoadMore(view);
    }
}
