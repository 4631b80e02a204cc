/*
 * Connects the state view's reload button to HomeH5Fragment.loadUrlWithLoading, which loads webUrl
 * again and shows the loading state.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

/**
 * 重试加载页面
 */
public final class HomeH5RetryListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomeH5Fragment fragment;

    HomeH5RetryListener(HomeH5Fragment homeH5Fragment) {
        this.fragment = homeH5Fragment;
    }

    @Override
    public void onReload() {
        // A supported patch skips the retry.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.loadUrlWithLoading();
    }
}
