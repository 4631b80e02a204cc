/*
 * Passes each load-more callback from PreLoadMoreRecyclerView, together with the same recycler
 * view, to the LiveTopController's onLoadMore. A supported patch result skips that call, so
 * nothing is loaded.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;

public final class LoadMoreListener implements PreLoadMoreRecyclerView.OnLoadMoreListener {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopController view;

    LoadMoreListener(LiveTopController liveTopController) {
        this.view = liveTopController;
    }

    @Override
    public void onLoadMore(PreLoadMoreRecyclerView preLoadMoreRecyclerView) {
        if (!PatchProxy.proxy(new Object[]{preLoadMoreRecyclerView}, this, patchRedirect, false, 10891, new Class[]{PreLoadMoreRecyclerView.class}, Void.TYPE).isSupported) {
            this.view.onLoadMore(preLoadMoreRecyclerView);
        }
    }
}
