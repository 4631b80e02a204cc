/*
 * Analytics callback for a tap on the box, setting the event name from the stored envelope's key
 * through BaoxiangView.logOpenEvent.
 */
package com.cydezo.biz.widget.box;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class NotifyEventModelBuilder implements AnalyticsClient.EventCallback {
    private final RedEnvelopeNotify notify;
    NotifyEventModelBuilder(RedEnvelopeNotify notify){
        this.notify = notify;
    }
    @Override
    public LogEventModel process(LogEventModel t0) {
        return BaoxiangView.logOpenEvent(notify, t0);
    }
}
