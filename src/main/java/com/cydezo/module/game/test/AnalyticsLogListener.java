/*
 * Adapts the analytics event filter to the application, so each single event and its params pass
 * through it.
 */
package com.cydezo.module.game.test;

import java.util.Map;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

/**
 * 上报大数据埋点数据
 */
public final class AnalyticsLogListener implements EventUploader.EventFilter {

    private final TestApplication app;

    AnalyticsLogListener(TestApplication app) {
        this.app = app;
    }

    @Override
    public boolean accept(LogEventModel model, Map params) {
        // Acceptance is decided by the application's single-event sender.
        return app.handleAnalyticsEvent(model, params);
    }
}
