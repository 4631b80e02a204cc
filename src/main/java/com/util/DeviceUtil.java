package com.util;

import android.content.Context;
import android.content.res.Configuration;

/** Device class checks of the older player views. */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** A large or extra-large screen. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
