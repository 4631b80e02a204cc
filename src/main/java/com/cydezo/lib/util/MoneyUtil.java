package com.cydezo.lib.util;

/**
 * Numbers for display. format/formatMoney give the whole number as is; formatCount/formatNumber
 * shorten from 10000 up to tenths of 万 ("12.3万"). Text that is not a number is returned as is.
 */
public final class MoneyUtil {

    private MoneyUtil() {
    }

    public static String format(long value) {
        return String.valueOf(value);
    }

    public static String format(Integer value) {
        return value == null ? "0" : format(value.longValue());
    }

    public static String format(String value) {
        return value == null ? "0" : value.trim();
    }

    public static String formatMoney(long value) {
        return format(value);
    }

    public static String formatMoney(String value) {
        return format(value);
    }

    public static String formatCount(long value) {
        return NumberFormatUtils.formatCount(value);
    }

    public static String formatCount(String value) {
        try {
            return formatCount(Long.parseLong(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }

    public static String formatNumber(String value) {
        return formatCount(value);
    }

    /** 138****1234: the middle four digits of an 11-digit number hidden; other text as is. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
