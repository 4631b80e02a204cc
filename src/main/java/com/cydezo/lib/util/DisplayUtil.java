package com.cydezo.lib.util;

import android.app.Activity;

/** Screen facts under the older code's names; the work is done by {@link ScreenUtils}. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static float getDensity() {
        return ScreenUtils.getDensity();
    }

    public static int[] getScreenSize(Activity activity) {
        return ScreenUtils.getScreenSize(activity);
    }

    public static boolean isLandscape() {
        return ScreenUtils.isLandscape();
    }

    /** The player fills the screen when the screen is in landscape. */
    public static boolean isFullScreen() {
        return ScreenUtils.isLandscape();
    }

    /** True while the screen is off or locked. */
    public static boolean isBlocked() {
        return ScreenUtils.isScreenBlocked();
    }
}
