/*
 * Event filter that TestApplication installs on the analytics client; each accept decision is the
 * result of the application's shouldReportEvent, which in turn returns
 * AnalyticsReporter.sendEvent.
 */
package com.cydezo.module.login.test;

import java.util.Map;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

public final class AnalyticsListener implements EventUploader.EventFilter {
    private final TestApplication application;

    AnalyticsListener(TestApplication application) {
        this.application = application;
    }

    @Override
    public boolean accept(LogEventModel e, Map kvRightFormat) {
        return application.shouldReportEvent(e, kvRightFormat);
    }
}
