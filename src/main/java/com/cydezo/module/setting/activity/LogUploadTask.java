/*
 * RxJava completion Action that calls onUploadComplete on the activity with the log level and
 * parameter map captured at construction.
 */
package com.cydezo.module.setting.activity;

import java.util.Map;

import io.reactivex.functions.Action;

public final class LogUploadTask implements Action {
    private final LogUploaderActivity activity;
    private final int logLevel;
    /**
     * Stored by reference, so changes the caller makes to the map before completion are what
     * onUploadComplete receives.
     */
    private final Map uploadParams;

    LogUploadTask(LogUploaderActivity activity, int logLevel, Map uploadParams) {
        this.activity = activity;
        this.logLevel = logLevel;
        this.uploadParams = uploadParams;
    }

    @Override
    public void run() throws Exception {
        activity.onUploadComplete(logLevel, uploadParams);
    }
}
