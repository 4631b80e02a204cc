package com.cydezo.lib.rxdownload;

import android.content.Context;

import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import java.util.List;

import rx.Observable;

/** Access to the download records; {@link RxDownloadManager} serves it. */
public interface RxDownload {

    static RxDownload getInstance() {
        return RxDownloadManager.getInstance();
    }

    RxDownload context(Context context);

    Observable<List<DownloadRecord>> getTotalDownloadRecords();
}
