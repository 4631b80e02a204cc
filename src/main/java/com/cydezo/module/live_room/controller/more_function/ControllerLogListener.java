/*
 * Analytics callback for the report sent when the controller stops: it passes each event model to
 * ThirdFunctionController.fillEventName, which writes the current play settings as JSON into the
 * event name.
 */
package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ControllerLogListener implements AnalyticsClient.EventCallback {

    private final ThirdFunctionController owner;

    ControllerLogListener(ThirdFunctionController owner) {
        this.owner = owner;
    }

    @Override
    public LogEventModel process(LogEventModel report) {
        return owner.fillEventName(report);
    }
}
