/*
 * Forwards each X5 SDK download start, with the url, user agent, content disposition, mime type
 * and length, to startIntentUrl on the BaseQMX5WebView given at construction.
 */
package com.cydezo.biz_webview;

import com.tencent.smtt.sdk.DownloadListener;

public final class WebViewDownloadListener implements DownloadListener {

    private final BaseQMX5WebView webView;

    WebViewDownloadListener(BaseQMX5WebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        webView.startIntentUrl(url, userAgent, contentDisposition, mimetype, contentLength);
    }

}
