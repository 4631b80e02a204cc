package com.cydezo.lib.util.log;

/** Tagged debug logging through {@link Logger}. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, Object msg) {
        Logger.log(tag, msg);
    }
}
