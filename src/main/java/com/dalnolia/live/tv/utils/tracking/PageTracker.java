package com.dalnolia.live.tv.utils.tracking;

import com.dalnolia.live.tv.statistic.LoggerManager;

/**
 * Records that the current web page was shown again (the page itself was reported when it
 * opened).
 */
public class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void track() {
        LoggerManager.onEvent("page", "track");
    }
}
