/*
 * Stateless singleton callback that fills in an analytics event for viewing the red-packet rank
 * page through RedPacketDialogs.buildViewEvent.
 */
package com.cydezo.biz.redpacket.helper;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ViewLogProcessor implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new ViewLogProcessor();

    private ViewLogProcessor() {

    }

    @Override
    public LogEventModel process(LogEventModel event) {
        return RedPacketDialogs.buildViewEvent(event);
    }
}
