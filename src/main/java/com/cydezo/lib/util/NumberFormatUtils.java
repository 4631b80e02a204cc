/*
 * Formats counts into short labels, strips hyphens from random UUIDs, and counts decimal digits.
 */
package com.cydezo.lib.util;

import java.util.UUID;

public class NumberFormatUtils {

    /**
     * Digit-count boundaries. The final Integer.MAX_VALUE entry stops the scan for any int.
     */
    static final int[] THRESHOLDS = {
            9,
            99,
            999,
            9999,
            99999,
            999999,
            9999999,
            99999999,
            999999999, Integer.MAX_VALUE
    };

    public static String formatCount(int c) {
        if (c >= 1000) {
            // Integer division truncates, so 1999 gives "1.9K".
            return (c / 1000) + "." + ((c % 1000) / 100) + "K";
        } else {
            return c + "";
        }
    }

    public static String formatCount(long c) {
        if (c >= 10000) {
            // Same scheme in units of 10000, so 123456 gives "12.3万".
            return (c / 10000) + "." + ((c % 10000) / 1000) + "万";
        } else {
            return c + "";
        }
    }

    public static String randomUuid() {
        // The UUID text has 36 characters; removing its four hyphens leaves 32 hex digits.
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll("-", "");
    }

    // Number of decimal digits of a non-negative value
    public static int getDigitCount(int x) {
        int i;
        // Stops at the first bound not below x, so 0 and 9 give 1 and 10 gives 2.
        for (i = 0; x > THRESHOLDS[i]; i++) {
        }
        return i + 1;
    }
}
