package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class MySettingLogMapperB implements AnalyticsClient.EventCallback {

    /**
     * Stateless shared callback; the model returned by pageLeaveEvent is what gets reported.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new MySettingLogMapperB();

    private MySettingLogMapperB() {
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        return NewMySettingActivity.pageLeaveEvent(model);
    }
}
