package com.base.stats.report;

/**
 * The ad impression reporter under its statistics package name; the same reporter as
 * com.base.net.report.ImpressionReporter (report, refresh are inherited).
 */
public final class ImpressionReporter extends com.base.net.report.ImpressionReporter {
    private ImpressionReporter() {
    }
}
