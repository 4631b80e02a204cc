/*
 * Reloads the list when the multi-state view's reload control is clicked, by calling refreshList
 * on the held RecreationRecommendFragment. A Robust patch check can take over the call first.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class RecreationRetryListener implements MultiStateView.OnClickReloadListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held for the listener's whole life, which keeps the fragment reachable while the listener is
     * registered.
     */
    private final RecreationRecommendFragment fragment;

    RecreationRetryListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        // The method takes no arguments and returns void, so a handling patch simply ends the call
        // without a refresh.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fragment.refreshList();
    }
}
