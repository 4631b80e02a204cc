package com.dalnolia.live.tv.logger;

/**
 * Page and share statistics of the web screens (com.dalnolia.live.tv.analytics.PageTracker).
 */
public class LogHelper extends com.dalnolia.live.tv.analytics.PageTracker {
}
