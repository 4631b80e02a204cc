package com.dalnolia.live.tv.stats;

/**
 * Click and player (CDN) statistics (com.dalnolia.live.tv.analytics.PageTracker).
 */
public class StatsReporter extends com.dalnolia.live.tv.analytics.PageTracker {

    public static void report(String category, String action, Object... values) {
        track(category, action, values);
    }

    public static void reportMonitor(String category, String action, String cdnName, String cdnIp, String quality,
                                     long blocked, boolean b1, long playTime, boolean b2, long blockedTime, boolean b3,
                                     Object lineIndex) {
        trackCdnMonitor(category, action, cdnName, cdnIp, quality, blocked, b1, playTime, b2, blockedTime, b3, lineIndex);
    }
}
