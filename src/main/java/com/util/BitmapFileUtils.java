package com.util;

import android.graphics.Bitmap;

import com.cydezo.lib.util.AppUtils;

import java.io.File;

/** Saves bitmaps as JPEG files in the app's cache folder. */
public final class BitmapFileUtils {

    private BitmapFileUtils() {
    }

    /** Writes the bitmap to &lt;cache&gt;/images/&lt;name&gt;.jpg; returns the file, or null when it could not be written. */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(AppUtils.getContext().getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        return com.cydezo.lib.util.BitmapUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG) ? file : null;
    }
}
