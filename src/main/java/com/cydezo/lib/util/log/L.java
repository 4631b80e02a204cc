package com.cydezo.lib.util.log;

/** Short name for {@link Logger#log(String, Object)}. */
public final class L {

    private L() {
    }

    public static void log(String tag, Object msg) {
        Logger.log(tag, msg);
    }
}
