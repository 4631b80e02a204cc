/*
 * Analytics event filter that delegates each event and its parameters to TestApplication,
 * returning its boolean result to the uploader.
 */
package com.cydezo.module.money.test;

import java.util.Map;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

final class AnalyticsListener implements EventUploader.EventFilter {
    private final TestApplication app;

    AnalyticsListener(TestApplication app) {
        this.app = app;
    }

    @Override
    public boolean accept(LogEventModel event, Map params) {
        return app.handleAnalyticsEvent(event, params);
    }
}
