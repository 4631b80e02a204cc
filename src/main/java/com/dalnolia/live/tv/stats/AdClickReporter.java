package com.dalnolia.live.tv.stats;

/**
 * Ad and entry-point statistics (com.dalnolia.live.tv.analytics.AdClickReporter) under the name
 * these screens import.
 */
public class AdClickReporter extends com.dalnolia.live.tv.analytics.AdClickReporter {
}
