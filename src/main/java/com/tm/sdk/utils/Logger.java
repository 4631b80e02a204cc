package com.tm.sdk.utils;

import android.util.Log;

/**
 * SDK log: debug and info lines only while HostUtil.debugMode is on, warnings and errors always.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        if (HostUtil.debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (HostUtil.debugMode) {
            Log.i(tag, msg);
        }
    }

    public static void info(Throwable t, String tag) {
        if (HostUtil.debugMode) {
            Log.i(tag, String.valueOf(t), t);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void exception(Throwable t, String tag) {
        Log.e(tag, String.valueOf(t), t);
    }
}
