/*
 * An ImageSpan that places its drawable by one of four vertical alignments: baseline, top, centre
 * on the text, or the default bottom. getSize reads the drawable through a weak cache, rewrites
 * the supplied font metrics so the line makes room for the image, and returns the right edge of
 * the bounds as the width. draw works out the image's top edge again on its own, from the line
 * values and the paint's metrics, and translates the canvas to paint it. Each overridden or
 * private method first offers the call to PatchProxy.proxy, and a supported result replaces the
 * method's own body.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 垂直对齐的ImageSpan
 */
public class AlignImageSpan extends ImageSpan {
    /**
     * Redirect that PatchProxy.proxy consults at the start of the methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to this class's own ALIGN_CENTER rather than ImageSpan's default of ALIGN_BOTTOM.
     */
    public AlignImageSpan(Drawable d) {
        this(d, ALIGN_CENTER);
    }

    /**
     * Expected values are ALIGN_BASELINE, ALIGN_TOP or ALIGN_CENTER. Any other value falls to the
     * default branches, which align the image's bottom.
     */
    public AlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }


    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 4318, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The caller must set the drawable's bounds beforehand. Both the heights and the width
        // below come from them, so unset bounds give 0.
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();

        // The supplied metrics are changed in place, so the line height covers the image.
        if (fontMetricsInt != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            // fontHeight is the gap below descent and topHeight the gap above ascent, which is
            // zero or negative. Both are added back around the image's edges so that top and
            // bottom keep the font's own margins.
            float fontHeight = fmPaint.bottom - fmPaint.descent;
            float topHeight = fmPaint.top - fmPaint.ascent;
            int drHeight = rect.height();
            switch (mVerticalAlignment) {
                case ALIGN_BASELINE: {
                    // The image rises from the baseline, so a 40px image gives ascent -40 and top
                    // -40 plus topHeight. Descent and bottom keep the values the caller passed.
                    int drTop = -drHeight;
                    fontMetricsInt.ascent = drTop;
                    fontMetricsInt.top = (int) (drTop + topHeight);
                    break;
                }
                case ALIGN_TOP: {
                    // The image's top sits at the text ascent. With ascent -30 and a 40px image,
                    // descent becomes 10.
                    float drBottom = drHeight + fmPaint.ascent;
                    fontMetricsInt.descent = (int) drBottom;
                    fontMetricsInt.bottom = (int) (drBottom + fontHeight);
                    break;
                }
                case ALIGN_CENTER: {
                    // centerY is the middle of ascent..descent relative to the baseline. Ascent
                    // -30 and descent 10 give centerY -10, so a 60px image spans -40..20. drHeight
                    // / 2 is integer division, so a 61px image uses 30.
                    float textHeight = fmPaint.descent - fmPaint.ascent;
                    float centerY = fmPaint.descent - textHeight / 2.0F;
                    float halfHeight = drHeight / 2;
                    float drTop = centerY - halfHeight;
                    float drBottom = centerY + halfHeight;
                    fontMetricsInt.ascent = (int) drTop;
                    fontMetricsInt.top = (int) (drTop + topHeight);
                    fontMetricsInt.descent = (int) drBottom;
                    fontMetricsInt.bottom = (int) (drBottom + fontHeight);
                    break;
                }
                default: {
                    // The image's bottom sits on the font descent, and its top is descent minus
                    // the image height.
                    float drTop = fmPaint.descent - drHeight;
                    fontMetricsInt.ascent = (int) drTop;
                    fontMetricsInt.top = (int) (drTop + topHeight);
                    break;
                }
            }
        }

        // The width is bounds.right, which equals the image width only when the bounds start at
        // left 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 4319, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable b = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        Rect rect = b.getBounds();
        // align text
        switch (mVerticalAlignment) {
            // The image's bottom rests on the baseline y.
            case ALIGN_BASELINE:
                top = y - rect.height();
                break;
            // The line top passed in is kept as the image top.
            case ALIGN_TOP:
                break;
            case ALIGN_CENTER:
                // The first term is the text's on-screen middle. With y 100, ascent -30 and
                // descent 10 it is 90, so a 40px image starts at 70.
                top = (fmPaint.descent + y + (y + fmPaint.ascent)) / 2 - rect.height() / 2;
                break;
            default:
                // The image's bottom rests on the line bottom.
                top = bottom - rect.height();
                break;
        }
        // save/restore keeps the translation from shifting whatever is drawn after this span.
        canvas.save();
        canvas.translate(x, top);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * A constant indicating that the top of this span should be aligned
     * with the top of the line.
     */
    public static final int ALIGN_TOP = 2;

    /**
     * A constant indicating that this span should be vertically centered
     * on the surrounding text.
     */
    public static final int ALIGN_CENTER = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }

    /**
     * Returns the drawable from the weak reference. It fetches it again through getDrawable and
     * re-caches it when the reference was never set or has been cleared.
     */
    private Drawable getCachedDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4320, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    /**
     * Held weakly, so this cache alone does not keep the drawable alive.
     */
    private WeakReference<Drawable> drawableRef;
}
