/*
 * A WebView subclass that watches navigated URLs for a fixed set of callback markers and passes
 * the matching URLs to the Proxy class.
 */
package com.cydezo.biz_webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tm.sdk.proxy.Proxy;

import java.util.Locale;

/**
 * QMTV WebView wrapper
 */
public class QMWebView extends BaseQMX5WebView {
    @Override
    public void onUrlChanged(String url) {
        // Matching is case-insensitive, but the original URL, not the lowercased copy, is handed
        // to Proxy along with the application context.
        String lowUrl = url.toLowerCase(Locale.ROOT);
        if (lowUrl.contains("xiaowoordercheckcallback") || lowUrl.contains("xiaowoeventcallback") ||
                lowUrl.contains("wspxordercheckcallback") || lowUrl.contains("wspxnetordercallback") ||
                lowUrl.contains("wspxsmsordercallback") || lowUrl.contains("wspxeventcallback")) {
            Proxy.setWspxCallbackUrl(getContext().getApplicationContext(), url);
        }
    }

    public QMWebView(Context context) {
        super(context);
    }

    public QMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
