package com.cydezo.lib.util;

/** Holder of {@link Printer}, the danmaku views' debug printer. */
public final class Logger {

    private Logger() {
    }

    public static final class Printer {
        private Printer() {
        }

        public static void print(String tag, Object msg) {
            com.cydezo.lib.util.log.Logger.print(tag, msg);
        }
    }
}
