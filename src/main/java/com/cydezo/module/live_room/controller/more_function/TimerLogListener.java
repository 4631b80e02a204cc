/*
 * Analytics callback for the delayed settings report: LogTimer.onFinish passes it to trackEvent,
 * and it hands the event model to LogTimer.fillLogEvent, which sets the play-settings JSON as the
 * event name.
 */
package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class TimerLogListener implements AnalyticsClient.EventCallback {

    private final ThirdFunctionController.LogTimer owner;

    TimerLogListener(ThirdFunctionController.LogTimer owner) {
        this.owner = owner;
    }

    @Override
    public LogEventModel process(LogEventModel logModel) {
        return owner.fillLogEvent(logModel);
    }
}
