/*
 * Shared stateless analytics callback that lets VideoWelcomeActivity.markPageLeave fill the leave
 * event; the single INSTANCE is reused, so no new callback is allocated per call.
 */
package com.dalnolia.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class VideoWelcomeCloseLogDecorator implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new VideoWelcomeCloseLogDecorator();

    private VideoWelcomeCloseLogDecorator() {

    }

    @Override
    public LogEventModel process(LogEventModel argument) {
        return VideoWelcomeActivity.markPageLeave(argument);
    }
}
