/*
 * RxJava error callback for the log upload that casts each error to Throwable and passes it to
 * onUploadError on the activity given at construction.
 */
package com.cydezo.module.setting.activity;

import io.reactivex.functions.Consumer;

public final class LogUploadErrorConsumer implements Consumer {
    private final LogUploaderActivity activity;

    LogUploadErrorConsumer(LogUploaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        activity.onUploadError((Throwable) throwable);
    }
}
