package com.cydezo.lib.widget.util;

import android.content.Context;

/** dp to px for the widgets; see {@link com.cydezo.lib.util.DensityUtils}. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dipToPx(Context context, float dp) {
        return com.cydezo.lib.util.DensityUtils.dp2px(context, dp);
    }
}
