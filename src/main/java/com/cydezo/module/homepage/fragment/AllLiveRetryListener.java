/*
 * Turns a MultiStateView reload click into a first-page reload on AllLiveFragment, unless a patch
 * registered through changeQuickRedirect takes the call.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class AllLiveRetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AllLiveFragment liveFragment;

    AllLiveRetryListener(AllLiveFragment allLiveFragment) {
        this.liveFragment = allLiveFragment;
    }

    @Override
    public void onReload() {
        // When an installed patch reports the call as supported, the patch has already handled it,
        // so the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        liveFragment.reloadFirstPage();
    }
}
