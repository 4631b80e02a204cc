/*
 * Adapts the analytics upload callback to the application, passing each batch of events and its
 * JSON data on.
 */
package com.cydezo.module.game.test;

import org.json.JSONArray;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

/**
 * 上报大数据埋点数据
 */
public final class AnalyticsEventListener implements EventUploader.UploadCallback {

    private final TestApplication app;

    AnalyticsEventListener(TestApplication app) {
        this.app = app;
    }


    @Override
    public boolean upload(LogEventModel[] model, JSONArray data) {
        // The returned boolean is whatever the application's batch sender reports.
        return app.handleAnalyticsEvents(model, data);
    }
}
