package com.dalnolia.live.tv.report;

/**
 * The event log (com.dalnolia.live.tv.analytics.EventLogger) under the name these screens import.
 */
public class EventLogger extends com.dalnolia.live.tv.analytics.EventLogger {
}
