package com.cydezo.lib.rxdownload;

import com.cydezo.lib.rxdownload.entity.DownloadState;

import java.io.File;

import rx.Observable;

/** The download list's view of {@link RxDownloadManager}, reporting {@link DownloadState}s. */
public class Downloader {

    private static final Downloader INSTANCE = new Downloader(RxDownloadManager.getInstance());

    private final RxDownloadManager manager;

    public Downloader(RxDownloadManager manager) {
        this.manager = manager;
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public Observable<DownloadState> observeStatus(String url) {
        return manager.observeStatus(url).map(DownloadState::new);
    }

    public <T> Observable.Transformer<T, Object> transformDownload(String url, String saveName, String savePath,
            String imageUrl, String packageName, int id) {
        return manager.download(url, saveName, savePath, imageUrl, packageName, id);
    }

    public Observable<Object> pauseDownload(String url) {
        return manager.pauseDownload(url);
    }

    public Observable<Object> resumeDownload(String url) {
        return manager.resume(url);
    }

    public Observable<Boolean> deleteDownload(String url) {
        return manager.deleteDownload(url);
    }

    public File[] getFiles(String saveName, String savePath) {
        return manager.getFiles(saveName, savePath);
    }
}
