/*
 * Draws a bitmap through a clamped BitmapShader on an anti-aliased Paint, filling a rectangle at
 * the canvas origin that has the bitmap's own width and height. The bitmap-taking constructors and
 * setBitmap build the shader and paint the same way. The no-argument constructor leaves both null,
 * so draw does nothing until setBitmap is called. Alpha and color filter changes go straight to
 * the current paint, and a later setBitmap replaces that paint with a fresh one, which drops them.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BitmapShaderDrawable extends Drawable {
    public static ChangeQuickRedirect quickRedirect;
    private Bitmap bitmap;
    private Paint paint;
    private boolean enabled;
    private boolean autoRecycle;
    private Bitmap cachedBitmap;

    private static final int SHADOW_RADIUS = 4;
    private static final int SHADOW_COLOR = 0xB2000000;

    public BitmapShaderDrawable() {

    }

    public BitmapShaderDrawable(Context context, Bitmap bitmap) {
        this(bitmap);
    }

    public BitmapShaderDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // With CLAMP in both directions, the edge pixels repeat outside the bitmap, but draw only
        // covers the bitmap's own area with the shader anchored at the origin, so the clamped
        // region is not painted.
        BitmapShader bitmapShader =
                new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // When the PatchProxy check reports isSupported, the call returns without touching the
        // base bounds.
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, quickRedirect, false, 5314, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, quickRedirect, false, 5315, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;

        // A recycled bitmap cannot be drawn, so a null bitmap and a recycled one both skip
        // drawing.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (paint == null) {
            return;
        }
        // 用画笔画矩形
        try {
            // Draws from (0,0) to the intrinsic size rather than to getBounds(). For example, a
            // 68x68 bitmap fills a 68x68 square at the canvas origin whatever bounds were set.
            // Exceptions from the canvas are printed, and that frame is skipped.
            canvas.drawRect(0, 0, getIntrinsicWidth(), getIntrinsicHeight(), paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5316, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;

        // Reports 0 when no bitmap is set, so an empty drawable takes no space in a layout.
        return !isBitmapNull() ? bitmap.getWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5317, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;

        return !isBitmapNull() ? bitmap.getHeight() : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, quickRedirect, false, 5318, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // The new alpha only reaches the paint, and no invalidate is issued here, so it shows on
        // the next draw.
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (PatchProxy.proxy(new Object[]{colorFilter}, this, quickRedirect, false, 5319, new Class[]{ColorFilter.class}, Void.TYPE).isSupported)
            return;

        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the bitmap or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    public void setBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, quickRedirect, false, 5320, new Class[]{Bitmap.class}, Void.TYPE).isSupported)
            return;

        // Mirrors the Bitmap constructor. The previous paint is discarded together with its
        // shader.
        this.bitmap = bitmap;
        BitmapShader bitmapShader =
                new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
    }

    public boolean isBitmapNull() {
        // Only checks for null. A recycled bitmap still counts as present here, though draw skips
        // it.
        return bitmap == null;
    }

    public void setAutoRecycle(boolean autoRecycle) {
        this.autoRecycle = autoRecycle;
    }

    public boolean isAutoRecycle() {
        return autoRecycle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
