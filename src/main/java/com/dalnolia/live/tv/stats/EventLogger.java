package com.dalnolia.live.tv.stats;

/**
 * The event log (com.dalnolia.live.tv.analytics.EventLogger) under the name these screens import.
 */
public class EventLogger extends com.dalnolia.live.tv.analytics.EventLogger {
}
