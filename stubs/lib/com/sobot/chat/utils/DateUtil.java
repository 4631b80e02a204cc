// Stand-in for the Sobot customer-service SDK's date helper (com.sobot.chat.utils.DateUtil): stringToLong reads a
// "yyyy-MM-dd HH:mm:ss" time as epoch seconds (the lottery's start handlers take end minus start as seconds).
package com.sobot.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";

    /** "yyyy-MM-dd HH:mm:ss" to epoch seconds; 0 when the text does not parse. */
    public static long stringToLong(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String toDate(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
