/*
 * Shared stateless analytics callback that fills the guide page's view event through
 * WelcomeGuideActivity.enterLogEvent; onResume passes its INSTANCE with event id 3316.
 */
package com.dalnolia.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 引导页：页面打开
 */
public final class WelcomeGuideOpenLogDecorator implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new WelcomeGuideOpenLogDecorator();

    private WelcomeGuideOpenLogDecorator() {

    }

    @Override
    public LogEventModel process(LogEventModel argument) {
        return WelcomeGuideActivity.enterLogEvent(argument);
    }
}
