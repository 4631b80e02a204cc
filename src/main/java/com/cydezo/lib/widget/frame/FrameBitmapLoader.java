package com.cydezo.lib.widget.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Decodes frame images by file path, keeping recent ones (up to 1/8 of the heap) so a repeating
 * animation does not decode every frame again. Null when the file cannot be decoded.
 */
public final class FrameBitmapLoader {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private FrameBitmapLoader() {
    }

    public static Bitmap load(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = CACHE.get(path);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            CACHE.put(path, bitmap);
        }
        return bitmap;
    }
}
