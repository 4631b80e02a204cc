package com.sylarix.utils;

import java.util.Locale;

/** Time formatting of the older code. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"; hours go past 24 (90000 gives "25:00:00"). */
    public static String secToTime(long seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
