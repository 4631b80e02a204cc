/*
 * Analytics callback that carries one danmu model. When asked to process an event, it returns
 * whatever fillLogEvent yields for that model and the incoming LogEventModel.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LogEventProcessor implements AnalyticsClient.EventCallback {
    private final NewDanmuSocketModel model;

    LogEventProcessor(NewDanmuSocketModel model) {
        this.model = model;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        // this.model is the captured danmu model, while the bare name is the parameter, which
        // shadows the field.
        return BaseGiftAcrossController.fillLogEvent(this.model, model);
    }
}
