/*
 * Shared stateless analytics callback that lets VideoWelcomeActivity.markPageView fill the page
 * view event; the single INSTANCE is reused, so no new callback is allocated per call.
 */
package com.dalnolia.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class VideoWelcomeOpenLogDecorator implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new VideoWelcomeOpenLogDecorator();

    private VideoWelcomeOpenLogDecorator() {

    }

    @Override
    public LogEventModel process(LogEventModel argument) {
        return VideoWelcomeActivity.markPageView(argument);
    }
}
