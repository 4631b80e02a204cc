/*
 * Hands each download start from the platform WebView, with its url, user agent, content
 * disposition, mime type and length, to the owning QMBaseWebview's launchIntentUrl.
 */
package com.cydezo.biz_webview;

import android.webkit.DownloadListener;

public final class QMBaseWebViewDownloadListener implements DownloadListener {

    private final QMBaseWebview webView;

    QMBaseWebViewDownloadListener(QMBaseWebview webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        webView.launchIntentUrl(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
