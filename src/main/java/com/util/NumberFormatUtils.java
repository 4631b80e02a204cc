package com.util;

/** The older code's name for {@link com.cydezo.lib.util.NumberFormatUtils}. */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    public static String formatCount(long count) {
        return com.cydezo.lib.util.NumberFormatUtils.formatCount(count);
    }
}
