/*
 * Returns the current screen width and height in pixels, read from the context's display metrics.
 */
package com.cydezo.module.login.util.gt_sdk;

import android.content.Context;

public class GeetestScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
