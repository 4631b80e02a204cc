package cn.com.norvarex.common.download;

import android.content.Context;

/**
 * A file to fetch: its url and the local path it is saved to.
 */
public class DownloadTask {
    private final Context context;
    private final String url;
    private final String downloadCacheUrl;

    public DownloadTask(Context context, String url, String downloadCacheUrl) {
        this.context = context;
        this.url = url;
        this.downloadCacheUrl = downloadCacheUrl;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The local path of the file once downloaded.
     */
    public String getDownloadCacheUrl() {
        return downloadCacheUrl;
    }
}
