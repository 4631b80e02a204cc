/*
 * Lets the game center bridge reload the HomeH5Fragment page when it reports an uninstall, using
 * reloadWebView's queued JavaScript reload.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.GameCenterBridge;

/**
 * 重设H5页面
 */
public final class HomeH5GameCenterListener implements GameCenterBridge.UninstallListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomeH5Fragment fragment;

    HomeH5GameCenterListener(HomeH5Fragment homeH5Fragment) {
        this.fragment = homeH5Fragment;
    }

    @Override
    public void onUninstalled() {
        // A supported patch stands in for the reload.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.reloadWebView();
    }
}
