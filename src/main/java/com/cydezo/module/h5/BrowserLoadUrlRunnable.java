/*
 * Carries one URL to BrowserActivity.loadUrlInWebView, so the load can be queued as a Runnable
 * instead of being called directly.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BrowserLoadUrlRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity activity;
    private final String url;

    BrowserLoadUrlRunnable(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // If a patch has handled run, isSupported is true and the URL is not loaded here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7017, new Class[0], void.class).isSupported) {
            return;
        }
        activity.loadUrlInWebView(url);
    }
}
