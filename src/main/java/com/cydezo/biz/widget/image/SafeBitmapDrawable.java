/*
 * Draws like a BitmapDrawable but skips drawing when the bitmap is null or recycled, and swallows
 * any exception from the normal draw. That frame stays blank instead of failing.
 */
package com.cydezo.biz.widget.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeBitmapDrawable extends BitmapDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SafeBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5421, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Checking first avoids the exception Canvas throws when asked to draw a recycled bitmap.
        if (getBitmap() == null || getBitmap().isRecycled()) {
            return;
        }
        try {
            super.draw(canvas);
        } catch (Exception e) {
        }
    }
}
