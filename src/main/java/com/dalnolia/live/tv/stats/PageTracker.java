package com.dalnolia.live.tv.stats;

/**
 * The page and click statistics (com.dalnolia.live.tv.analytics.PageTracker) under the name these
 * screens import.
 */
public class PageTracker extends com.dalnolia.live.tv.analytics.PageTracker {
}
