/*
 * Reads the orientation from the context's current resource configuration; both methods return
 * false for an undefined orientation, so they are not simply opposites.
 */
package com.cydezo.module.live_room.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * OrientationUtil 判断是横屏还是竖屏的工具类
 */
public class OrientationUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
