/*
 * Adapts one file download to an RxJava source. Each subscription starts FileDownloader's download
 * of url into outputPath and forwards its progress, completion and errors to the emitter.
 */
package com.cydezo.biz.strategy.cache.preload;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DownloadOnSubscribe implements ObservableOnSubscribe<Pair<Long, Long>> {
    public static ChangeQuickRedirect patchRedirect;
    private final String outputPath;
    private final String url;

    DownloadOnSubscribe(String url, String outputPath) {
        this.url = url;
        this.outputPath = outputPath;
    }

    @Override
    public void subscribe(ObservableEmitter<Pair<Long, Long>> emitter) throws Exception {
        // The download runs synchronously on the subscribing thread, which observeDownload moves
        // to the io scheduler.
        if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 4563, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            FileDownloader.emitDownload(this.url, this.outputPath, emitter);
        }
    }
}
