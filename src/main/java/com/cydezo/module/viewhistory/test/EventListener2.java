/*
 * Analytics event filter whose accept result is whatever TestApplication.logEvent returns for the
 * event and its reserved map, so sending an event and filtering it happen in one call.
 */
package com.cydezo.module.viewhistory.test;

import java.util.Map;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

public final class EventListener2 implements EventUploader.EventFilter {

    private final TestApplication app;

    EventListener2(TestApplication app) {
        this.app = app;
    }

    @Override
    public boolean accept(LogEventModel row, Map reserved) {
        return app.logEvent(row, reserved);
    }
}
