/*
 * Draws a bitmap that Glide loads asynchronously from a Uri into any host View. The constructor
 * starts the load only when both the Uri and the Context are non-null. The target stores the
 * result and invalidates the host View over the drawable's scroll-adjusted bounds, and draw then
 * stretches the bitmap over those bounds. A failed load stores nothing, so the drawable stays
 * blank. The intrinsic size is always the width and height passed in.
 */
package com.cydezo.biz.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlideViewDrawable extends Drawable {
    /**
     * Static hook handed to each PatchProxy.proxy call here. A supported result skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Uri uri;
    private Bitmap bitmap;
    private Paint paint;
    /**
     * Returned as the intrinsic size so layout works before the image exists. It is not checked
     * against the loaded bitmap.
     */
    private int width;
    private int height;


    public GlideViewDrawable(Context context, Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setFilterBitmap(true);
        if (uri != null && context != null) {
            // DiskCacheStrategy.RESULT caches the fit-centred bitmap rather than the source.
            Glide.with(context).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).fitCenter().into(new SimpleTarget<Bitmap>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    setBitmap(resource, glideAnimation);
                }

                public void setBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, changeQuickRedirect, false, 5427,
                            new Class[]{Bitmap.class, com.bumptech.glide.request.animation.GlideAnimation.class}, void.class).isSupported) {
                        return;
                    }
                    try {
                        // Replaces the bitmap that draw reads; the next draw shows it.
                        GlideViewDrawable.this.bitmap = Bitmap.createBitmap(bitmap);
                        Drawable.Callback callback = GlideViewDrawable.this.getCallback();
                        // Without a callback, no redraw is requested until something else triggers
                        // a draw.
                        if (callback != null) {
                            // A callback that is not a View fails this cast, and the empty catch
                            // absorbs it. The bitmap stays stored, but no redraw is requested.
                            View view = (View) callback;
                            Rect bounds = GlideViewDrawable.this.getBounds();
                            int scrollX = view.getScrollX();
                            int scrollY = view.getScrollY();
                            // Adds the scroll because invalidate subtracts it again. For example,
                            // bounds (10,0,50,30) with scrollX 20 invalidate (30,0,70,30).
                            view.invalidate(scrollX + bounds.left, scrollY + bounds.top, scrollX + bounds.right, scrollY + bounds.bottom);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5425, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Both a missing and a recycled bitmap leave the area empty.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            // A null source rect stretches the entire bitmap into the bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        } catch (Exception e) {
            // A drawing error is printed and the frame continues.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void setAlpha(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5426, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The paint keeps the alpha, so it also applies to a later bitmap.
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
