/*
 * Holds the upload arguments for Observable.create. On each subscription it hands them, with that
 * subscriber's emitter, to QiniuUploader.subscribeUpload, so every subscriber starts its own
 * upload.
 */
package com.cydezo.biz.strategy.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class UploadOnSubscribe implements ObservableOnSubscribe<String> {
    public static ChangeQuickRedirect patchRedirect;
    private final File file;
    private final String key;
    private final boolean overwrite;
    private final String token;

    /**
     * Package-private, so instances come from QiniuUploader.createUploadObservable.
     */
    UploadOnSubscribe(String token, String key, File file, boolean overwrite) {
        this.token = token;
        this.key = key;
        this.file = file;
        this.overwrite = overwrite;
    }

    /**
     * Runs once per subscriber, on the thread that subscribes, before the enqueued request runs.
     */
    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 4988, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        QiniuUploader.subscribeUpload(this.token, this.key, this.file, this.overwrite, emitter);
    }
}
