package com.dalnolia.live.tv.utils.helper;

import com.dalnolia.live.tv.utils.QMSharedPreferences;

/**
 * String settings of the older screens, kept in the app's encrypted preferences
 * (QMSharedPreferences), so values put here read back through QMSharedPreferences too.
 */
public class SPUtil {

    public static void putString(String key, String value) {
        QMSharedPreferences sp = new QMSharedPreferences();
        sp.putString(key, value);
        sp.commit();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key) {
        return new QMSharedPreferences().getString(key, "");
    }

    public static String takeString(String key, String defValue) {
        return new QMSharedPreferences().getString(key, defValue);
    }
}
