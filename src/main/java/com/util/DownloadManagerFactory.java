package com.util;

import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.rxdownload.Downloader;

/** The app's one download manager, under the types the older screens use. */
public final class DownloadManagerFactory {

    private DownloadManagerFactory() {
    }

    public static RxDownloadManager getDownloader() {
        return RxDownloadManager.getInstance();
    }

    public static Downloader getDownloadManager() {
        return Downloader.getInstance();
    }
}
