package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class MySettingLogMapperB implements AnalyticsClient.EventCallback {

    /**
     * Stateless shared callback; each model is marked as the page leave.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new MySettingLogMapperB();

    private MySettingLogMapperB() {
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }
}
