package com.dalnolia.live.tv.statistics;

/**
 * Click and anchor-tool statistics (com.dalnolia.live.tv.analytics.PageTracker).
 */
public class ClickTracker extends com.dalnolia.live.tv.analytics.PageTracker {
}
