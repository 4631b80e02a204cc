package com.cydezo.lib.util.log;

/** Untagged debug logging through {@link Logger}. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(Object msg) {
        Logger.log(msg);
    }
}
