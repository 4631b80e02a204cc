package com.cydezo.lib.util;

/** dp to px; see {@link DensityUtils}. */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(null, dp);
    }
}
