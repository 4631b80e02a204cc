/*
 * Analytics callback that logDanmuClick passes for a click on a danmu in the across state; process
 * hands the stored user id and event to applyShowEvent.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 点击显示动作处理
 *
 */

public final class AcrossShowEventFormatter implements AnalyticsClient.EventCallback {
    private final int eventId;

    AcrossShowEventFormatter(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        return ColorDanmuController.applyShowEvent(eventId, logEventModel);
    }

}
