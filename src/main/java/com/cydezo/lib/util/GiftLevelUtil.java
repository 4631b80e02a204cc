package com.cydezo.lib.util;

/** The level of a gift combo: the number of decimal digits of its count (0 for none). */
public final class GiftLevelUtil {

    private GiftLevelUtil() {
    }

    public static int getLevel(Integer count) {
        return count == null ? 0 : NumberFormatUtils.getDigitCount(count);
    }
}
