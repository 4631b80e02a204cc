package com.util;

/** The "Constant" preference file (brightness, beauty parameters, push-stream choice, guide flags). */
public final class FloatPrefs {

    private static final String FILE = "Constant";

    private FloatPrefs() {
    }

    private static AppPrefs prefs() {
        return AppPrefs.getInstance(null, FILE);
    }

    /** -1 when nothing is stored under the key. */
    public static float getFloat(String key) {
        return prefs().getFloat(key, -1f);
    }

    public static void putFloat(String key, float value) {
        prefs().putFloat(key, value);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().putInt(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key);
    }

    public static void putString(String key, String value) {
        prefs().putString(key, value);
    }
}
