package com.cydezo.lib.util;

/** Short name for {@link PreferenceHelper}'s factories. */
public final class SpUtils {

    private SpUtils() {
    }

    public static PreferenceHelper getDefault() {
        return PreferenceHelper.getDefault();
    }

    public static PreferenceHelper getInstance(String name) {
        return PreferenceHelper.getInstance(name);
    }
}
