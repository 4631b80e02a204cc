package com.dalnolia.live.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain values (string, int, long) of the older screens in one preferences file.
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("shared_preferences_helper", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public void putIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** 0 when nothing is stored. */
    public int getIntValue(String key) {
        return prefs.getInt(key, 0);
    }

    public void putLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** 0 when nothing is stored. */
    public long getLongValue(String key) {
        return prefs.getLong(key, 0);
    }
}
