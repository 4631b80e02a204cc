package com.cydezo.lib.util;

import android.content.Context;

/** dp/sp to px and back; see {@link DensityUtils}. */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int px2dp(float px) {
        return DensityUtils.px2dp(null, px);
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtils.sp2px(context, sp);
    }

    public static int spToPx(Context context, float sp) {
        return DensityUtils.sp2px(context, sp);
    }
}
