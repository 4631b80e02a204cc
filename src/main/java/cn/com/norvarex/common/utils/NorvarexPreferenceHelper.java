package cn.com.norvarex.common.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * How far the device clock is from the mall server's (ms, server minus device), taken from the
 * Date header of a server reply and kept, so times the mall stores follow the server's clock.
 */
public final class NorvarexPreferenceHelper {
    private static final String PREFS = "norvarex_prefs";
    private static final String KEY_DIFF_TIME = "diff_time";

    private NorvarexPreferenceHelper() {
    }

    public static long getDiffTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_DIFF_TIME, 0);
    }

    /**
     * Keeps the difference to the reply's Date header; a reply without one changes nothing.
     */
    public static void saveDiffTime(Context context, Map<String, List<String>> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if ("Date".equalsIgnoreCase(header.getKey()) && header.getValue() != null && !header.getValue().isEmpty()) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                    Date serverDate = format.parse(header.getValue().get(0));
                    long diff = serverDate.getTime() - System.currentTimeMillis();
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_DIFF_TIME, diff).apply();
                } catch (ParseException e) {
                    NorvarexLog.i("bad Date header " + header.getValue().get(0));
                }
                return;
            }
        }
    }
}
