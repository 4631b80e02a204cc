/*
 * Analytics callback that AnalyticsHelper builds with an action string. process hands each event
 * model to AnalyticsHelper.withPageName, which writes that string into eventId and returns the
 * same model.
 */
package com.cydezo.module.live_room.util;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class PageNameEventSetter implements AnalyticsClient.EventCallback {
    private final String pageName;

    PageNameEventSetter(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public LogEventModel process(LogEventModel eventModel) {
        return AnalyticsHelper.withPageName(pageName, eventModel);
    }
}
