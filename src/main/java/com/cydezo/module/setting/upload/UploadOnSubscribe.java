/*
 * Holds the arguments of one Observable upload and starts that upload on each subscription by
 * handing them, together with the subscriber's emitter, to QiniuUploader.emitUpload.
 */
package com.cydezo.module.setting.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class UploadOnSubscribe implements ObservableOnSubscribe<String> {
    public static ChangeQuickRedirect changeRedirect;
    private final boolean cacheResult;
    private final File file;
    private final String key;
    private final String token;

    /**
     * Package-private, so it can only be created from within this package.
     */
    UploadOnSubscribe(String token, String key, File file, boolean cacheResult) {
        this.token = token;
        this.key = key;
        this.file = file;
        this.cacheResult = cacheResult;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeRedirect, false, 13594, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs once per subscriber, so two subscriptions post the file twice.
        QiniuUploader.emitUpload(this.token, this.key, this.file, this.cacheResult, emitter);
    }
}
