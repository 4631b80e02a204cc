/*
 * Draws a bitmap that Glide loads asynchronously from a Uri and refreshes a TextView host once it
 * arrives. The constructor starts the load with no null check on its arguments. The target stores
 * the result in the bitmap field and invalidates the drawable; when the callback is a TextView, it
 * also invalidates that whole view. After that, draw stretches the bitmap over the bounds. Until
 * then nothing is painted, and the intrinsic size is the width and height passed in.
 */
package com.cydezo.biz.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlideTextDrawable extends Drawable {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class. A supported result makes the
     * method return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are package-private, so other code in this package can read or replace them
     * directly.
     */
    Uri uri;
    Bitmap bitmap;
    Paint paint;
    int width;
    int height;

    public GlideTextDrawable(Context context, Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setFilterBitmap(true);

        // DiskCacheStrategy.RESULT caches the fit-centred output, so a repeat load of the same Uri
        // skips the transform.
        Glide.with(context).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).fitCenter().into(new SimpleTarget<Bitmap>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                setBitmap(resource, glideAnimation);
            }

            public void setBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, changeQuickRedirect, false, 5424,
                        new Class[]{Bitmap.class, com.bumptech.glide.request.animation.GlideAnimation.class}, void.class).isSupported) {
                    return;
                }
                try {
                    GlideTextDrawable.this.bitmap = Bitmap.createBitmap(bitmap);
                    // invalidateSelf goes through the callback's invalidateDrawable, which redraws
                    // just the drawable's bounds.
                    GlideTextDrawable.this.invalidateSelf();
                    Drawable.Callback callback = GlideTextDrawable.this.getCallback();
                    // When the host is a TextView, the whole view is invalidated as well, not only
                    // the drawable's rectangle.
                    if (callback != null && callback instanceof TextView) {
                        ((TextView) GlideTextDrawable.this.getCallback()).invalidate();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5422, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Both a missing and a recycled bitmap leave the area empty.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            // A null source rect stretches the whole bitmap over the bounds. Any exception here is
            // swallowed without printing, unlike the other Glide drawables in this package.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        } catch (Exception e) {
        }
    }

    @Override
    public void setAlpha(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5423, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Alpha is held by the paint, so it also applies to a bitmap that loads later.
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the bitmap may be absent or partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }


    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
