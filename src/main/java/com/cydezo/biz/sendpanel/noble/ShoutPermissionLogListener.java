/*
 * Analytics callback for event 3930, registered for the trumpet dialog types. Processing delegates
 * to the dialog's buildShoutLog, which stamps the event URL with the room id.
 */
package com.cydezo.biz.sendpanel.noble;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ShoutPermissionLogListener implements AnalyticsClient.EventCallback {
    private final NobleGuideDialog dialog;

    ShoutPermissionLogListener(NobleGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public LogEventModel process(LogEventModel logEvent) {
        return dialog.buildShoutLog(logEvent);
    }
}
