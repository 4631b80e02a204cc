package com.cydezo.lib.util;

/** Screen orientation; see {@link ScreenUtils}. */
public final class OrientationUtils {

    private OrientationUtils() {
    }

    public static boolean isLandscape() {
        return ScreenUtils.isLandscape();
    }
}
