// Stand-in for the Lebo cast SDK's logger (com.hpplay.util.LogUtil): writes to the Android log while debug is on.
package com.hpplay.util;

import android.util.Log;

public final class LogUtil {
    private static volatile boolean debug;

    private LogUtil() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debug = enabled;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
