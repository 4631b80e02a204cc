package com.dalnolia.live.tv.utils;

import android.graphics.Bitmap;

import com.cydezo.lib.util.BitmapUtil;

/**
 * Blurs video cover frames. The blur itself is the library's {@link BitmapUtil#blur}.
 */
public class FastBlurUtil {

    /** Returns a blurred copy of {@code bitmap} with the given radius, or null for a null bitmap. */
    public static Bitmap toBlur(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        return BitmapUtil.blur(bitmap, radius);
    }
}
