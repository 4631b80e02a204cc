package com.cydezo.lib.util;

import android.content.Context;

/** dp to px; see {@link DensityUtils}. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dipToPx(float dp) {
        return DensityUtils.dp2px(null, dp);
    }
}
