package com.cydezo.lib.util;

import android.content.Context;

/** dp/sp to px and back under the names most of the app uses; see {@link DensityUtils}. */
public final class DensityUtilsAliases {

    private DensityUtilsAliases() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPxInt(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dipToPx(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int toPx(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int toPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int toPixelSize(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int px2dp(float px) {
        return DensityUtils.px2dp(null, px);
    }

    public static int pxToDp(float px) {
        return DensityUtils.px2dp(null, px);
    }

    public static int sp2px(float sp) {
        return DensityUtils.sp2px(null, sp);
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtils.sp2px(context, sp);
    }

    public static int spToPx(float sp) {
        return DensityUtils.sp2px(null, sp);
    }

    public static int spToPx(Context context, float sp) {
        return DensityUtils.sp2px(context, sp);
    }

    public static int toPixels(Context context, float sp) {
        return DensityUtils.sp2px(context, sp);
    }

    /** A text size given in sp, in px. */
    public static int adaptTextSize(Context context, float sp) {
        return DensityUtils.sp2px(context, sp);
    }
}
