package com.obrora.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The page bridge of the {@link QMWebView} screens: {@link JSCallListener}'s calls plus the
 * payment calls of the recharge pages. A page's listener overrides the calls it offers.
 */
public abstract class JsCallListener extends JSCallListener {

    /**
     * Binds this listener to the web view, so the page reaches it as {@link #JS_OBJ}.
     */
    public void attachTo(WebView webView) {
        bindInterface(webView);
    }

    @JavascriptInterface
    public void invokeNativePay(String params) {
    }

    @JavascriptInterface
    public void webviewPaySuccess(String orderId) {
    }
}
