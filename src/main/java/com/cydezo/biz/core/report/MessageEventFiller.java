/*
 * Callback for trackEvent that keeps the three category values from reportEventDetail and, on
 * process, writes them into the event through ErrorReporter.fillEvent, returning the same event.
 */
package com.cydezo.biz.core.report;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class MessageEventFiller implements AnalyticsClient.EventCallback {

    private final int lv1;
    private final String lv2;
    private final String lv3;

    MessageEventFiller(int lv1, String lv2, String lv3) {
        this.lv1 = lv1;
        this.lv2 = lv2;
        this.lv3 = lv3;
    }

    @Override
    public LogEventModel process(LogEventModel event) {
        return ErrorReporter.fillEvent(lv1, lv2, lv3, event);
    }
}
