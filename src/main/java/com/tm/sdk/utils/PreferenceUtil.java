/*
 * Wraps one private SharedPreferences file for SDK-wide key-value storage through static getters
 * and setters. init must run first to supply the Context, because the file is opened lazily on the
 * first get or put and getPrefs dereferences that context. Once opened, the same instance is
 * reused, so a later init with another Context doesn't change which preferences are read or
 * written.
 */
package com.tm.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    static protected SharedPreferences prefs;
    private static Context context;
    public static final String PREFS_NAME = "matosdk_preference";

    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static long getLong2(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void init(Context c) {
        context = c;

    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }


    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor localEditor = getPrefs().edit();
        localEditor.putInt(key, value);
        // commit writes synchronously and returns whether the write succeeded; the other put
        // methods follow the same pattern.
        return localEditor.commit();
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences.Editor localEditor = getPrefs().edit();
        localEditor.putLong(key, value);
        return localEditor.commit();
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor localEditor = getPrefs().edit();
        localEditor.putString(key, value);
        return localEditor.commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor localEditor = getPrefs().edit();
        localEditor.putBoolean(key, value);
        return localEditor.commit();
    }
}
