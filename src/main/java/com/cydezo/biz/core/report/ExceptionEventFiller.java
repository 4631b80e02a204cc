/*
 * Callback handed to AnalyticsClient.trackEvent that holds one throwable and, when the event is
 * processed, delegates to ErrorReporter.fillExceptionEvent.
 */
package com.cydezo.biz.core.report;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ExceptionEventFiller implements AnalyticsClient.EventCallback {

    private final Throwable error;

    ExceptionEventFiller(Throwable error) {
        this.error = error;
    }

    @Override
    public LogEventModel process(LogEventModel event) {
        return ErrorReporter.fillExceptionEvent(error, event);
    }
}
