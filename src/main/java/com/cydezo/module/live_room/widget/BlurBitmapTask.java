/*
 * Holds a BlurImageView and a Bitmap, and calls showBitmap with that bitmap when run, so the call
 * can be posted to a Handler or executor.
 */
package com.cydezo.module.live_room.widget;

import android.graphics.Bitmap;

 public final class BlurBitmapTask implements Runnable{
        private final BlurImageView view;
        private final Bitmap bitmap;

        BlurBitmapTask(BlurImageView view, Bitmap bitmap) {
            this.view = view;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            view.showBitmap(bitmap);
        }

    }
