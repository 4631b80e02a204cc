/*
 * Connects MultiStateView's reload callback to reload on the IndexFollowFragment captured at
 * construction.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class FollowStateRetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IndexFollowFragment fragment;

    FollowStateRetryListener(IndexFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        // onReload takes no parameters, so both the argument and Class arrays are empty.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7926, new Class[0],
                void.class).isSupported) {
            return;
        }
        fragment.reload();
    }
}
