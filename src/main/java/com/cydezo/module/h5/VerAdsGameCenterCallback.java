/*
 * Uninstall listener for the game-center bridge. When the bridge reports an uninstall, the
 * VerAdsWebActivity held here reloads its web view through reloadWebView, unless the PatchProxy
 * check intercepts the call.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.GameCenterBridge;

public final class VerAdsGameCenterCallback implements GameCenterBridge.UninstallListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerAdsWebActivity activity;

    VerAdsGameCenterCallback(VerAdsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUninstalled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7149, new Class[0], Void.TYPE).isSupported)
            return;
        activity.reloadWebView();
    }
}
