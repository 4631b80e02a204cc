/*
 * Analytics event callback that lets NormsSubscriber fill in an event before it is tracked.
 * process returns whatever decorateLogEvent returns, which is the same model mutated in place.
 */
package com.cydezo.module.live_room.controller.red_packet;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * red packet log decorator
 */
public final class RedPacketLogDecorator implements AnalyticsClient.EventCallback {
    private final RedPacketPresenter.NormsSubscriber listener;

    RedPacketLogDecorator(RedPacketPresenter.NormsSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        return listener.decorateLogEvent(model);
    }
}
