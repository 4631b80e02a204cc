package com.sylarix.utils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Queues downloads with the system DownloadManager into the public Download directory and returns
 * the download id (-1 when nothing was queued).
 */
public class FileDownloader {
    private final Context context;

    public FileDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public long download(String url, String fileName) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return -1;
        }
        String name = TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName;
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(name);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager == null ? -1 : manager.enqueue(request);
    }

    /** Downloads a new version of this app, saved as "<package>.apk". */
    public long updataQM(String url) {
        return download(url, context.getPackageName() + ".apk");
    }

    public ApkDownloader apk() {
        return new ApkDownloader();
    }

    /** The same downloader for callers that give the name first: download(apkName, apkUrl). */
    public final class ApkDownloader {
        public long download(String apkName, String apkUrl) {
            String name = TextUtils.isEmpty(apkName) || apkName.endsWith(".apk") ? apkName : apkName + ".apk";
            return FileDownloader.this.download(apkUrl, name);
        }
    }
}
