package com.cydezo.lib.util;

/** Counts for display; see {@link MoneyUtil#formatCount(long)}. */
public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    public static String format(long value) {
        return MoneyUtil.formatCount(value);
    }

    public static String formatCount(String value) {
        return MoneyUtil.formatCount(value);
    }

    public static String formatNumber(String value) {
        return MoneyUtil.formatCount(value);
    }
}
