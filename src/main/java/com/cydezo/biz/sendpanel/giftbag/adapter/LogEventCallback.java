/*
 * Analytics callback built by selectGift. When the client calls process, it fills the event with
 * the gift's name, id and list position through GiftGridAdapter.fillLogEvent and returns it.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import la.ixlevel.live.models.GiftConfig;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LogEventCallback implements AnalyticsClient.EventCallback {

    private final GiftConfig gift;
    private final int position;

    LogEventCallback(GiftConfig gift, int position) {
        this.gift = gift;
        this.position = position;
    }

    @Override
    public LogEventModel process(LogEventModel event) {
        return GiftGridAdapter.fillLogEvent(gift, position, event);
    }

}
