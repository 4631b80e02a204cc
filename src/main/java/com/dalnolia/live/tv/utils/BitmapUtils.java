package com.dalnolia.live.tv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loading and scaling pictures.
 */
public class BitmapUtils {

    /** Decodes the picture file at path, shrunk so neither side exceeds 1280 px; null when unreadable. */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** bitmap scaled to width x height; null for a null bitmap. */
    public static Bitmap getChangeSizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
