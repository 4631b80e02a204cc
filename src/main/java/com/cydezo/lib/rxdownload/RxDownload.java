package com.cydezo.lib.rxdownload;

import android.content.Context;

import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import java.util.List;

import rx.Observable;

/** Access to the download records; {@link DownloadManager2} serves it. */
public interface RxDownload {

    static RxDownload getInstance() {
        return DownloadManager2.getInstance();
    }

    RxDownload context(Context context);

    Observable<List<DownloadRecord>> getTotalDownloadRecords();
}
