package com.dalnolia.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Shared stateless analytics callback that delegates filling the leave event to
 * ClauseActivity.withLeaveEvent.
 */
public final class ClauseCloseLogDecorator implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new ClauseCloseLogDecorator();

    private ClauseCloseLogDecorator() {
    }

    @Override
    public LogEventModel process(LogEventModel argument) {
        return ClauseActivity.withLeaveEvent(argument);
    }
}
