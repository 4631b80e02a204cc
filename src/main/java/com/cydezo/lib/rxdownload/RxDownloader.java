package com.cydezo.lib.rxdownload;

import com.cydezo.lib.rxdownload.entity.DownloadEvent;

import java.io.File;

import rx.Observable;

/** The download calls of the game list; {@link RxDownloadManager} serves them. */
public interface RxDownloader {

    Observable<DownloadEvent> receiveDownloadStatus(String url);

    <T> Observable.Transformer<T, Object> downloadTransformer(String url, String saveName, String savePath,
            String imageUrl, String packageName, int id);

    Observable<Object> pauseDownload(String url);

    Observable<Object> cancelDownload(String url);

    Observable<Boolean> deleteDownload(String url);

    File[] findFiles(String saveName, String savePath);
}
