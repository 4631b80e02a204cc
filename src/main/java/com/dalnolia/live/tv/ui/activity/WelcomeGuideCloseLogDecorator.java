/*
 * Shared stateless analytics callback that fills the guide page's leave event through
 * WelcomeGuideActivity.leaveLogEvent; onPause passes its INSTANCE with event id 3316.
 */
package com.dalnolia.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 引导页：页面关闭
 */
public final class WelcomeGuideCloseLogDecorator implements AnalyticsClient.EventCallback {
    static final AnalyticsClient.EventCallback INSTANCE = new WelcomeGuideCloseLogDecorator();

    private WelcomeGuideCloseLogDecorator() {

    }

    @Override
    public LogEventModel process(LogEventModel argument) {
        return WelcomeGuideActivity.leaveLogEvent(argument);
    }
}
