package com.cydezo.lib.util.log;

import android.content.Context;

import java.io.File;

/**
 * Where {@link Logger} keeps its daily log files. {@link #init(Context)} (run by AppUtils.init)
 * points both names at the app's "log" folder; until then nothing is written to files.
 */
public final class LogConfig {

    public static volatile String logDirectory;
    /** The same folder as {@link #logDirectory}. */
    public static volatile String logDir;

    private LogConfig() {
    }

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        setLogDirectory(new File(base, "log").getAbsolutePath());
    }

    public static void setLogDirectory(String path) {
        logDirectory = path;
        logDir = path;
    }
}
