package com.cydezo.lib.util.log;

/** Logging of the live-streaming flow, through {@link Logger}. */
public final class LiveLog {

    private LiveLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Logger.debug(tag, format, args);
    }

    public static void error(String tag, Throwable t) {
        Logger.error(tag, t);
    }
}
