package com.cydezo.lib.util.log;

/** Tagged logging through {@link Logger}. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, Object msg) {
        Logger.log(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        Logger.info(tag, msg);
    }

    public static void error(String tag, Object msg) {
        Logger.error(tag, msg);
    }
}
