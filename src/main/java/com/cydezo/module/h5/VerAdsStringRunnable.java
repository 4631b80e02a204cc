/*
 * Defers the static VerAdsWebActivity.openWebView for one URL captured at construction.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 只带一个String参数的Runnable
 */
public final class VerAdsStringRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final String url;

    VerAdsStringRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7153, new Class[0], void.class).isSupported) {
            return;
        }
        // No instance is captured; only the URL is stored.
        VerAdsWebActivity.openWebView(url);
    }
}
