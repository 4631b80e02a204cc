package com.dalnolia.live.tv.utils.web;

import android.webkit.CookieManager;

/**
 * Readies the system web engine for the room's web pages: they share the app's login cookies, so
 * cookies must be accepted before the first page loads. prepare does this once per run.
 */
public class WebViewManager {

    private static final WebViewManager INSTANCE = new WebViewManager();

    private boolean prepared;

    private WebViewManager() {
    }

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public synchronized void prepare() {
        if (prepared) {
            return;
        }
        CookieManager.getInstance().setAcceptCookie(true);
        prepared = true;
    }
}
