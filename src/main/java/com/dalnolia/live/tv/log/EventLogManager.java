package com.dalnolia.live.tv.log;

/**
 * The event log (com.dalnolia.live.tv.analytics.EventLogger) under the name these screens import.
 */
public class EventLogManager extends com.dalnolia.live.tv.analytics.EventLogger {
}
