/*
 * Formats milliseconds; only values above 1000 split into seconds and remainder, so 1500 gives
 * "1s500ms" while 1000 stays "1000ms".
 */
package tv.fennevel.analytics.util;

/**
 * 时间格式化助手
 */

public class TimeFormatter {

    public static String formatDuration(long millis) {
        if (millis > 1000) {
            long s = millis / 1000;
            long ms = millis - 1000 * s;
            return s + "s" + ms + "ms";
        }
        return millis + "ms";
    }

}
