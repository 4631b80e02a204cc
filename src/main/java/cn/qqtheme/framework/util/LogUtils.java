package cn.qqtheme.framework.util;

import android.util.Log;

/** The picker library's log. */
public final class LogUtils {

    private static final String TAG = "AndroidPicker";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
