// Stand-in for the EZVIZ open SDK's helpers (com.videogo.util.Utils): the SDK's time strings to Calendar.
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /** "yyyyMMddHHmmss" (14 characters) to a Calendar; null when it does not parse. */
    public static Calendar convert14Calender(String time) {
        return parse(time, "yyyyMMddHHmmss");
    }

    /** "yyyyMMddTHHmmssZ" (16 characters, as the device writes it) to a Calendar; null when it does not parse. */
    public static Calendar convert16Calender(String time) {
        return parse(time, "yyyyMMdd'T'HHmmss'Z'");
    }

    private static Calendar parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(time));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
