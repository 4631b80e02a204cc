/*
 * Session ID provider for the analytics client; it returns the logged-in user's ID, or "-1" when
 * nobody is logged in, through TestApplication.getLoginUserId.
 */
package com.cydezo.module.viewhistory.test;

import tv.fennevel.analytics.AnalyticsClient;

public final class ChannelProvider implements AnalyticsClient.SessionIdProvider {

    private ChannelProvider() {
    }

    @Override
    public String provide() {
        return TestApplication.getLoginUserId();
    }

    static final AnalyticsClient.SessionIdProvider instance = new ChannelProvider();
}
