/*
 * Analytics upload callback that passes each batch of events and its JSON data to
 * TestApplication.logEvents and returns that call's result as the upload outcome.
 */
package com.cydezo.module.viewhistory.test;

import org.json.JSONArray;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

public final class BatchEventListener implements EventUploader.UploadCallback {

    private final TestApplication app;

    BatchEventListener(TestApplication app) {
        this.app = app;
    }

    @Override
    public boolean upload(LogEventModel[] eventModels, JSONArray dataArray) {
        return app.logEvents(eventModels, dataArray);
    }
}
