package com.dalnolia.live.tv.utils.imagegetter;

import android.os.Build;

/**
 * Device facts the screens adapt to.
 */
public class PhoneUtils {

    /** The device model name (Build.MODEL), never null. */
    public static String getPhoneUtils() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
