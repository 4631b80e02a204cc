/*
 * Serves as a placeholder Drawable until a Glide image is ready. Once setDelegate installs that
 * image, drawing, alpha, color filter and opacity are forwarded to it. It registers itself as the
 * image's callback, so redraw and scheduling requests from the image pass on to whatever callback
 * this drawable has. Before a delegate is set it draws nothing and reports transparent opacity.
 */
package com.cydezo.biz.strategy.badge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class DelegatingDrawable extends Drawable implements Drawable.Callback {

    /**
     * Null until setDelegate runs, which is why each forwarding method checks it first.
     */
    private GlideDrawable delegate;
    /**
     * Layout reads these sizes, which come from setDelegate's arguments rather than the delegate's
     * own size and stay 0 until then.
     */
    private int intrinsicHeight, intrinsicWidth;

    @Override
    public void draw(Canvas canvas) {
        if (delegate != null) {
            delegate.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (delegate != null) {
            delegate.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (delegate != null) {
            delegate.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        if (delegate != null) {
            return delegate.getOpacity();
        }
        return PixelFormat.TRANSPARENT;
    }

    public void setDelegate(GlideDrawable delegate, int w, int h) {
        // Detaching the previous image stops it from invalidating this drawable after being
        // replaced; the new delegate is dereferenced, so it must not be null.
        if (this.delegate != null) {
            this.delegate.setCallback(null);
        }
        delegate.setCallback(this);
        this.delegate = delegate;
        this.intrinsicWidth = w;
        this.intrinsicHeight = h;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (getCallback() != null) {
            getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (getCallback() != null) {
            getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (getCallback() != null) {
            getCallback().unscheduleDrawable(who, what);
        }
    }
}
