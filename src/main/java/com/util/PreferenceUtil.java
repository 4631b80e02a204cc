package com.util;

import android.content.Context;

/** The older code's way to {@link com.cydezo.lib.util.PreferenceUtil}: a named preference file. */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static com.cydezo.lib.util.PreferenceUtil getInstance(Context context, String name) {
        return com.cydezo.lib.util.PreferenceUtil.getInstance(name);
    }
}
