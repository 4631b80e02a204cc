/*
 * Adapts the analytics uploader's event filter to the app: each accept call is passed to
 * TestApplication.filterAnalyticsEvent, whose result decides the event.
 */
package com.cydezo.module.setting.test;

import java.util.Map;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

final class AnalyticsEventListener implements EventUploader.EventFilter {
    private final TestApplication app;

    AnalyticsEventListener(TestApplication app) {
        this.app = app;
    }

    @Override
    public boolean accept(LogEventModel logEventModel, Map data) {
        return app.filterAnalyticsEvent(logEventModel, data);
    }
}
