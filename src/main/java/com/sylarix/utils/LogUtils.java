/*
 * Offers static logging calls at debug, info, error, verbose and warning levels, each with and
 * without a tag; every body is empty, so calls produce no output.
 */
package com.sylarix.utils;

public class LogUtils {
    private static final String TAG = "quanmintv";
    private static final boolean sDebug = false;

    public static void debug(String msg) {
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String tag, String msg) {
    }
}
