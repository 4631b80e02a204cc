/*
 * RxJava value callback for the log upload that casts each item to String and passes it to
 * logUploadStep; a non-String item throws ClassCastException.
 */
package com.cydezo.module.setting.activity;

import io.reactivex.functions.Consumer;

public final class LogUploadSuccessConsumer implements Consumer {
    private final LogUploaderActivity activity;

    LogUploadSuccessConsumer(LogUploaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object step) throws Exception {
        activity.logUploadStep((String) step);
    }
}
