/*
 * Analytics callback for event 623, which onColorClick fires. When the client processes the event,
 * it delegates to ColorDanmuAdapter.buildColorLog, which sets the event name to the captured
 * entry's color field.
 */
package com.cydezo.biz.sendpanel.danmu.adapter;

import com.cydezo.biz.core.model.DanmuColorConfigModel;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ColorLogListener implements AnalyticsClient.EventCallback {
    private final DanmuColorConfigModel.DataBean.ColorsBean colorBean;
    ColorLogListener(DanmuColorConfigModel.DataBean.ColorsBean colorBean) {
        this.colorBean = colorBean;
    }
    @Override
    public LogEventModel process(LogEventModel logEvent) {
        return ColorDanmuAdapter.buildColorLog(colorBean, logEvent);
    }
}
