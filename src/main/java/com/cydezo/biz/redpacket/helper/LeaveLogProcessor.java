/*
 * Stateless singleton callback that fills in an analytics event for leaving the red-packet rank
 * page through RedPacketDialogs.buildLeaveEvent.
 */
package com.cydezo.biz.redpacket.helper;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LeaveLogProcessor implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new LeaveLogProcessor();

    private LeaveLogProcessor() {

    }

    @Override
    public LogEventModel process(LogEventModel event) {
        return RedPacketDialogs.buildLeaveEvent(event);
    }
}
