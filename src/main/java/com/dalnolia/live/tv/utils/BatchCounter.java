package com.dalnolia.live.tv.utils;

import la.ixlevel.live.models.GiftConfig;

/**
 * How many of the selected gift one send gives, kept apart for the landscape (horizontal) and
 * portrait gift panels. A new gift list or a change to another gift starts again at one.
 */
public class BatchCounter {

    private static final int[] counts = {1, 1};

    private static int index(boolean horizontal) {
        return horizontal ? 0 : 1;
    }

    /** Back to one in both panels (a new gift list). */
    public static synchronized void reset() {
        counts[0] = 1;
        counts[1] = 1;
    }

    public static synchronized int getCount(boolean horizontal) {
        return counts[index(horizontal)];
    }

    /** The count as the selected gift's label shows it. */
    public static synchronized String getCountText(boolean horizontal) {
        return "x" + counts[index(horizontal)];
    }

    /** The label after the selection moved from oldConfig to config: another gift starts at one. */
    public static synchronized String getCountTextForChange(GiftConfig oldConfig, GiftConfig config, boolean horizontal) {
        if (oldConfig == null || config == null || oldConfig.attrId != config.attrId) {
            counts[index(horizontal)] = 1;
        }
        return getCountText(horizontal);
    }
}
