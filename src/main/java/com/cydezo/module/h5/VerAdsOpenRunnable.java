/*
 * Runnable holding a URL and title fixed at construction. When run, it calls the static
 * VerAdsWebActivity.openTitledWebView with them, so it holds no activity instance.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerAdsOpenRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String url;
    private final String title;

    VerAdsOpenRunnable(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7145, new Class[]{}, Void.TYPE).isSupported)
            return;
        VerAdsWebActivity.openTitledWebView(url, title);
    }
}
