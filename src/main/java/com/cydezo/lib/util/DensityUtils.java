package com.cydezo.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp to px and back, rounded to whole pixels. The forms without a Context, or given a null one,
 * use the application's display metrics.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    static DisplayMetrics metrics(Context context) {
        if (context == null) {
            try {
                context = AppUtils.getContext();
            } catch (IllegalStateException e) {
                context = null;
            }
        }
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(sp * metrics(context).scaledDensity);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dp(float dp) {
        return dp2px(null, dp);
    }

    public static int toPx(float dp) {
        return dp2px(null, dp);
    }

    public static int px2dp(float px) {
        return px2dp(null, px);
    }

    public static int sp2px(float sp) {
        return sp2px(null, sp);
    }
}
