/*
 * Carries the arguments of one Observable upload, created by QiniuUploader.upload. Each
 * subscription passes them, together with the subscriber's emitter, to QiniuUploader.emitUpload.
 * The emitter then receives the resulting key, completion or error from the upload callbacks.
 */
package com.cydezo.module.userpage.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class UploadOnSubscribe implements ObservableOnSubscribe<String> {

    public static ChangeQuickRedirect redirect;

    private final String token;

    private final String key;

    private final File file;

    private final boolean retryOnFail;

    /**
     * Package-private, so only classes in this util package can build one.
     */
    UploadOnSubscribe(String token, String key, File file, boolean retryOnFail) {
        this.token = token;
        this.key = key;
        this.file = file;
        this.retryOnFail = retryOnFail;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, redirect, false, 15862, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call starts a separate HTTP upload, so resubscribing or retrying the Observable
        // uploads the file again.
        QiniuUploader.emitUpload(token, key, file, retryOnFail, emitter);
    }
}
