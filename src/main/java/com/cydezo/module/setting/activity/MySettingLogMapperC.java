package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 设置界面 进入页面
 */
public final class MySettingLogMapperC implements AnalyticsClient.EventCallback {

    /**
     * Stateless shared callback; each model is marked as the page view.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new MySettingLogMapperC();

    private MySettingLogMapperC() {
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        model.category = "page";
        model.eventId = "view";
        return model;
    }
}
