package com.tm.sdk.utils;

import android.content.Context;

/**
 * The SDK's switches in its own preferences file.
 */
public class PrefsHelper {
    static final String FILE = "tm_sdk_prefs";

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
