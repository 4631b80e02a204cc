package com.cydezo.lib.util.log;

/** Untagged debug logging through {@link Logger}. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(Object msg) {
        Logger.log(msg);
    }

    public static void error(String tag, Throwable t) {
        Logger.error(tag, t);
    }
}
