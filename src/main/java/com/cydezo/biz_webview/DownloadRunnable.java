/*
 * Runs BaseQMX5WebView.startDownloadService for the download captured at construction, so that
 * start can be posted to run later.
 */
package com.cydezo.biz_webview;

import com.cydezo.biz_webview.bridge.business.model.Download;

public final class DownloadRunnable implements Runnable {

    private final Download download;

    DownloadRunnable(Download download) {
        this.download = download;
    }

    @Override
    public void run() {
        BaseQMX5WebView.startDownloadService(download);
    }
}
