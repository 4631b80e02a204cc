package com.sylarix.utils.image;

import android.graphics.Bitmap;

/**
 * Decodes a picture into a bitmap (through ImageLoader.loadBitmap); the callback runs on the main
 * thread.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void load(String url, final Callback callback) {
        ImageLoader.loadBitmap(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            public void onFailed() {
                callback.onFailure();
            }
        });
    }
}
