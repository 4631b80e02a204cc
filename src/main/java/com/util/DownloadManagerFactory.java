package com.util;

import com.cydezo.lib.rxdownload.DownloadManager2;
import com.cydezo.lib.rxdownload.Downloader;

/** The app's one download manager, under the types the older screens use. */
public final class DownloadManagerFactory {

    private DownloadManagerFactory() {
    }

    public static DownloadManager2 getDownloader() {
        return DownloadManager2.getInstance();
    }

    public static Downloader getDownloadManager() {
        return Downloader.getInstance();
    }
}
