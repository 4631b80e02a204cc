package com.dalnolia.live.tv.view;

/**
 * What the download service offers its callers: a named file, or the app's own update package.
 */
public interface DownloadRequester {

    void downloadFile(String name, String url);

    void downloadApp(String url);
}
