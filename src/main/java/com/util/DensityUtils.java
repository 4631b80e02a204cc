package com.util;

import android.content.Context;

/** The older code's name for {@link com.cydezo.lib.util.DensityUtils}. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return com.cydezo.lib.util.DensityUtils.dp2px(dp);
    }

    public static int px2dp(float px) {
        return com.cydezo.lib.util.DensityUtils.px2dp(px);
    }

    public static int dpToPx(float dp) {
        return com.cydezo.lib.util.DensityUtils.dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return com.cydezo.lib.util.DensityUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return com.cydezo.lib.util.DensityUtils.dp2px(context, dp);
    }
}
