package com.dalnolia.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Shared stateless analytics callback that delegates filling the page view event to
 * ClauseActivity.withViewEvent.
 */
public final class ClauseOpenLogDecorator implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new ClauseOpenLogDecorator();

    private ClauseOpenLogDecorator() {

    }

    @Override
    public LogEventModel process(LogEventModel argument) {
        return ClauseActivity.withViewEvent(argument);
    }
}
