/*
 * Passes the boolean result of a download permission request to the web view's
 * onDownloadPermission, together with the download and responder captured at construction, as an
 * RxJava consumer.
 */
package com.cydezo.biz_webview;

import com.cydezo.biz_webview.bridge.business.model.Download;
import com.cydezo.bridge.callback.Responder;

import io.reactivex.functions.Consumer;

public final class DownloadPermissionConsumer implements Consumer {
    private final BaseQMX5WebView  webView;

    private final Download download;
    private final Responder callback;

    DownloadPermissionConsumer(BaseQMX5WebView webView, Download download, Responder callback) {
        this.webView = webView;
        this.download = download;
        this.callback = callback;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        // The emitted value must be a Boolean, or the cast throws ClassCastException.
        webView.onDownloadPermission(download, callback, (Boolean) o);
    }
}
