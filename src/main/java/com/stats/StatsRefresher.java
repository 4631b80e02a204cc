package com.stats;

import tv.fennevel.analytics.AnalyticsClient;

/**
 * Sends the statistics collected so far, e.g. after the balance was reloaded.
 */
public final class StatsRefresher {
    private StatsRefresher() {
    }

    public static void refresh() {
        AnalyticsClient.getInstance().flush();
    }
}
