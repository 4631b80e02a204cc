package com.cydezo.lib.util;

/** Counts for display (see {@link MoneyUtil#formatCount(long)}) and digit counts. */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static String format(long value) {
        return MoneyUtil.formatCount(value);
    }

    public static String formatNumber(String value) {
        return MoneyUtil.formatCount(value);
    }

    public static int digitCount(int value) {
        return NumberFormatUtils.getDigitCount(value);
    }

    public static int digitCount(Integer value) {
        return value == null ? 0 : NumberFormatUtils.getDigitCount(value);
    }
}
