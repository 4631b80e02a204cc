package com.dalnolia.live.tv.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylarix.FrameApplication;

/**
 * Plain string settings of the older screens, in one preferences file.
 */
public class SPUtil {

    private static final String FILE = "sp_util";

    private static SharedPreferences prefs() {
        return FrameApplication.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String takeString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
