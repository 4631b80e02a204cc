package com.dalnolia.live.tv.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class pixelsUtils {

    public static int dp2pxConvertInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp to pixels, scaled by the user's font size setting. */
    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
