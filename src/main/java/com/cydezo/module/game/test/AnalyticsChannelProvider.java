/*
 * Singleton that supplies the analytics session id from the current login state.
 */
package com.cydezo.module.game.test;

import tv.fennevel.analytics.AnalyticsClient;

public final class AnalyticsChannelProvider implements AnalyticsClient.SessionIdProvider {

    private AnalyticsChannelProvider() {
    }

    static final AnalyticsClient.SessionIdProvider instance = new AnalyticsChannelProvider();

    @Override
    public String provide() {
        // Yields the user's uid as text, or "-1" when nobody is logged in.
        return TestApplication.getLoginUserId();
    }
}
