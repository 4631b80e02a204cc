/*
 * Connects the reload action of a MultiStateView to FirstLevelFragment.reloadFeed.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class FirstLevelRetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FirstLevelFragment fragment;

    FirstLevelRetryListener(FirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        // onReload takes no arguments, so the proxy receives empty argument and type arrays.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fragment.reloadFeed();
    }
}
