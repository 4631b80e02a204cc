/*
 * Draws a bitmap that Glide loads asynchronously from a Uri, and switches to a bundled resource
 * image when the load fails. The constructor starts the load. The anonymous target writes the
 * result into the shared bitmap field and asks the host View to redraw the drawable's bounds.
 * After that, draw stretches the bitmap over those bounds. Until a bitmap arrives, draw paints
 * nothing, while layout sees the width and height passed in. When the Uri or Context is null, no
 * load starts and the drawable stays blank.
 */
package com.cydezo.biz.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.cydezo.biz.widget.R;

public class GlideFallbackDrawable extends Drawable {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class. When the proxy reports a
     * call as supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Uri uri;
    /**
     * Written from Glide's callbacks and read by draw. It stays null until the load either
     * succeeds or fails.
     */
    private Bitmap bitmap;
    private Paint paint;
    private int width;
    private int height;


    public GlideFallbackDrawable(Context context, Uri uri, int width, int height) {
        this.uri = uri;
        // Used only to answer getIntrinsicWidth/Height, so layout can size the drawable before the
        // image exists. It is never compared with the loaded bitmap's size.
        this.width = width;
        this.height = height;
        paint = new Paint();
        // Filtering smooths the scaling that drawBitmap applies whenever the bitmap's size differs
        // from the bounds.
        paint.setFilterBitmap(true);
        if (uri != null && context != null) {
            // DiskCacheStrategy.RESULT caches the transformed, fit-centred bitmap rather than the
            // source, so a repeat load of the same Uri at the same size skips decoding and
            // fitting.
            Glide.with(context).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).fitCenter().into(new SimpleTarget<Bitmap>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    setBitmap(resource, glideAnimation);
                }

                public void setBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, changeQuickRedirect, false, 5430,
                            new Class[]{Bitmap.class, com.bumptech.glide.request.animation.GlideAnimation.class}, void.class).isSupported) {
                        return;
                    }
                    try {
                        // Stores a bitmap derived from the delivered resource; the next draw pass
                        // picks it up.
                        GlideFallbackDrawable.this.bitmap = Bitmap.createBitmap(bitmap);
                        Drawable.Callback callback = GlideFallbackDrawable.this.getCallback();
                        // With no callback the drawable is not attached to a view, so no redraw is
                        // requested and the bitmap waits for the next draw.
                        if (callback != null) {
                            // A callback that is not a View fails this cast. The empty catch
                            // absorbs the exception, leaving the bitmap stored but no redraw
                            // requested.
                            View view = (View) callback;
                            Rect bounds = GlideFallbackDrawable.this.getBounds();
                            int scrollX = view.getScrollX();
                            int scrollY = view.getScrollY();
                            // Offsets the bounds by the view's scroll, as View.invalidateDrawable
                            // does, because invalidate subtracts the scroll again. For example,
                            // bounds (0,0,40,40) with scrollY 100 invalidate (0,100,40,140).
                            view.invalidate(scrollX + bounds.left, scrollY + bounds.top, scrollX + bounds.right, scrollY + bounds.bottom);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 5431,
                            new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                        return;
                    }
                    // SimpleTarget's own failure handling runs first, before the fallback image is
                    // decoded.
                    super.onLoadFailed(e, errorDrawable);
                    try {
                        // The fallback replaces any bitmap already held, and the same
                        // scroll-adjusted invalidation follows so the view repaints it.
                        GlideFallbackDrawable.this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_mengxin_vertical);
                        Drawable.Callback callback = GlideFallbackDrawable.this.getCallback();
                        if (callback != null) {
                            View view = (View) callback;
                            Rect bounds = GlideFallbackDrawable.this.getBounds();
                            int scrollX = view.getScrollX();
                            int scrollY = view.getScrollY();
                            view.invalidate(scrollX + bounds.left, scrollY + bounds.top, scrollX + bounds.right, scrollY + bounds.bottom);
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5428, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Both a missing and a recycled bitmap leave the area empty, instead of drawing a bitmap
        // that cannot be used.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            // A null source rect draws the whole bitmap stretched into the bounds, so its aspect
            // ratio survives only if the bounds match it.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        } catch (Exception e) {
            // A drawing error is printed and the frame carries on without the image.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void setAlpha(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5429, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Alpha lives on the shared paint, so it also applies to a bitmap that arrives later.
        paint.setAlpha(i);
    }

    /**
     * Color filters are ignored; the paint never receives one.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the bitmap may contain transparent pixels or may not be
        // loaded yet.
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
