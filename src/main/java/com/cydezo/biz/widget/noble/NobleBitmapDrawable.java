/*
 * Wraps a bitmap, fetched by key through FrameBitmapLoader, in a BitmapDrawable that skips drawing
 * when the bitmap is absent or recycled and swallows any drawing error, so a frame that fails to
 * draw leaves the canvas untouched.
 */
package com.cydezo.biz.widget.noble;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.frame.FrameBitmapLoader;

public class NobleBitmapDrawable extends BitmapDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static NobleBitmapDrawable createFromKey(@NonNull Context context, String bgContent) {
        // When the Robust patch redirect reports this call as supported, its result is returned
        // instead of loading a bitmap.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bgContent}, null, changeQuickRedirect, true, 5679, new Class[]{Context.class, String.class}, NobleBitmapDrawable.class);
        if (result.isSupported) {
            return (NobleBitmapDrawable) result.result;
        }
        Bitmap bitmap = FrameBitmapLoader.load(bgContent);
        return new NobleBitmapDrawable(context.getResources(), bitmap);
    }

    public NobleBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5680, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without drawing when there is no bitmap or it has been recycled, because a
        // recycled bitmap cannot be drawn.
        if (getBitmap() == null || getBitmap().isRecycled()) {
            return;
        }
        try {
            super.draw(canvas);
        } catch (Exception e) {
        }
    }
}
