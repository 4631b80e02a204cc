/*
 * Analytics event callback that returns whatever the controller's static fillBannerLog makes of
 * the incoming log model and the action bean captured at construction.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.module.live_room.model.ActionBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LogEventProcessor implements AnalyticsClient.EventCallback {

    private final ActionBean actionBean;

    LogEventProcessor(ActionBean actionBean) {
        this.actionBean = actionBean;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        return ActionBaseController.fillBannerLog(actionBean, model);
    }
}
