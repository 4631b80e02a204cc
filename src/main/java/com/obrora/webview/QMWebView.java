/*
 * WebView subclass that binds a JsCallListener and records payment and event callback URLs with
 * the proxy SDK.
 */
package com.obrora.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tm.sdk.proxy.Proxy;

public class QMWebView extends QMBaseWebview {
    public QMWebView(Context context) {
        super(context);
    }

    public QMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener attaches itself to this view, so the binding is done in attachTo.
     */
    public void setJSCallListener(JsCallListener listener) {
        listener.attachTo(this);
    }

    @Override
    public void onUrlLoad(String url) {
        // Matching runs on a lowercased copy, so it ignores case, but the original URL is what
        // gets stored.
        String key = url.toLowerCase();
        if (key.contains("xiaowoordercheckcallback") || key.contains("xiaowoeventcallback")
                || key.contains("wspxordercheckcallback") || key.contains("wspxnetordercallback")
                || key.contains("wspxsmsordercallback") || key.contains("wspxeventcallback")) {
            Proxy.setWspxCallbackUrl(getContext().getApplicationContext(), url);
        }
    }
}
