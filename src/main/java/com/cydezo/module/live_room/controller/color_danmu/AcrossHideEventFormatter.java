/*
 * Analytics callback that logDanmuClick passes for a click on a danmu outside the across state;
 * process hands the stored user id and event to applyHideEvent.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 点击隐藏动作处理
 *
 */

public final class AcrossHideEventFormatter implements AnalyticsClient.EventCallback {
    private final int eventId;

    AcrossHideEventFormatter(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        return ColorDanmuController.applyHideEvent(eventId, logEventModel);
    }
}
