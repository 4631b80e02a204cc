package com.dalnolia.live.tv.stats;

/**
 * Click, share and player statistics (com.dalnolia.live.tv.analytics.PageTracker).
 */
public class ClickTracker extends com.dalnolia.live.tv.analytics.PageTracker {

    public static void onShareClick(int position) {
        trackShare(position);
    }

    public static void report(String category, String action, Object... values) {
        track(category, action, values);
    }
}
