/*
 * Defers the static VerAdsWebActivity.openTabWebView with a URL and a title captured at
 * construction.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带标题和url参数的Runnable
 */
public final class VerAdsStringPairRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final String url;
    private final String title;

    VerAdsStringPairRunnable(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7151, new Class[0], void.class).isSupported) {
            return;
        }
        // The arguments go in url, title order, the same order the constructor takes them.
        VerAdsWebActivity.openTabWebView(url, title);
    }
}
