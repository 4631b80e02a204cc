/*
 * An ImageSpan that leaves the line's font metrics as the paint gives them and shifts its drawable
 * vertically to sit against the text. getSize copies the paint's metrics into the supplied object
 * and returns the right edge of the bounds. draw works out a translation from the line bottom, the
 * drawable's bounds and intrinsic height, and the font's ascent and descent, with a different
 * pixel correction on one device model. Both methods read the drawable through a weakly referenced
 * cache.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DeviceUtils;

import java.lang.ref.WeakReference;

/**
 * 用于设置图片跟文本实现居中对齐
 */
public class CenteredImageSpan extends ImageSpan {
    /**
     * Redirect that PatchProxy.proxy consults at the start of each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps ImageSpan's default alignment, which neither override here reads.
     */
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 4334, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The caller must set the bounds, and the returned width is bounds.right.
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // Copying the paint's own metrics means the image never enlarges the line, so a tall
            // image can extend past the line's top or bottom.
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;

            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }
        return rect.right;
    }


    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 4335, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable b = getCachedDrawable();
        canvas.save();
        int transY;
        // The centring term uses the intrinsic height, while the base offset below uses
        // bounds.bottom.
        int drawableHeight = b.getIntrinsicHeight();

        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;

        // 特定机型使用不同的偏移修正
        if (DeviceUtils.getModel().equals("M57AC")) {
            // This model adds 2dp inside the halved term instead of subtracting 3dp, so its image
            // sits about 2.5dp lower than on other devices.
            transY = bottom - b.getBounds().bottom +
                    ((drawableHeight - fontDescent + fontAscent + DensityUtils.dp2px(2.0F)) / 2);
        } else {
            // Example: bottom 100, bounds.bottom 60, height 60, ascent -30, descent 10, and
            // dp2px(3) giving 9. That yields (60-10-30-9)/2 = 5, so transY = 40 + 5 = 45.
            transY = bottom - b.getBounds().bottom +
                    ((drawableHeight - fontDescent + fontAscent - DensityUtils.dp2px(3.0F)) / 2);
        }
        // save/restore confines the translation to this drawable.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the weakly held drawable, refetching and re-caching it when the reference is empty
     * or cleared.
     */
    private Drawable getCachedDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4336, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    private WeakReference<Drawable> drawableRef;
}
