// Stand-in for the Zego SDK's bitmap helper (com.zego.ve.VeBitmap): the power-of-two sample size for a wanted size.
package com.zego.ve;

import android.graphics.BitmapFactory;

public final class VeBitmap {
    private VeBitmap() {
    }

    /** The largest power of two that keeps both sides at least the wanted size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
