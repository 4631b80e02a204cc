/*
 * Forwards each X5 SDK download start, with the url, user agent, content disposition, mime type
 * and length, to openIntentUrl on the BaseX5WebView given at construction.
 */
package com.cydezo.biz_webview;

import com.tencent.smtt.sdk.DownloadListener;

public final class X5WebViewDownloadListener implements DownloadListener {
    private final BaseX5WebView webView;

    X5WebViewDownloadListener(BaseX5WebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        webView.openIntentUrl(url,userAgent,contentDisposition,mimetype,contentLength);
    }
}
