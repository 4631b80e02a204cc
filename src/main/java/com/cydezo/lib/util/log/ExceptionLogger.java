package com.cydezo.lib.util.log;

import android.util.Log;

/** Logs a caught exception with a note of where it happened. */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable t, String where) {
        Logger.write(Log.ERROR, Logger.DEFAULT_TAG, where, t);
    }
}
