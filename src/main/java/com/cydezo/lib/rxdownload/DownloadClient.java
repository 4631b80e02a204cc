package com.cydezo.lib.rxdownload;

import com.cydezo.lib.rxdownload.entity.DownloadEvent;

import java.io.File;

import rx.Observable;

/** The download calls of the game detail page; {@link RxDownloadManager} serves them. */
public interface DownloadClient {

    Observable<DownloadEvent> observeStatus(String url);

    <T> Observable.Transformer<T, Object> downloadTransformer(String url, String saveName, String savePath,
            String imageUrl, String packageName, int id);

    Observable<Object> pause(String url);

    Observable<Object> resume(String url);

    Observable<Boolean> delete(String url);

    File[] findFiles(String saveName, String savePath);
}
