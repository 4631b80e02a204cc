package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 设置界面 离开页面
 */
public final class MySettingLogMapperD implements AnalyticsClient.EventCallback {

    /**
     * Stateless shared callback; each model is marked as the page leave.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new MySettingLogMapperD();

    private MySettingLogMapperD() {
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }
}
