package com.util;

import android.graphics.Bitmap;

/** The older code's name for {@link com.cydezo.lib.util.BitmapUtils}. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap decodeFile(String path) {
        return com.cydezo.lib.util.BitmapUtils.decodeFile(path);
    }
}
