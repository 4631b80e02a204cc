/*
 * Image span that adds top and center alignment to the bottom and baseline modes inherited from
 * ImageSpan. getSize rewrites the line's font metrics so the image fits under the chosen alignment
 * and returns the image's right edge as its width. draw then translates the canvas to where that
 * alignment places the image and paints the drawable, shifted slightly left. Both methods read the
 * drawable's bounds, so those bounds must be set before layout; ClawSpannable.Builder sets them
 * before creating this span. Center is the default alignment.
 */
package com.lanvenix.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class ClawAlignImageSpan extends ImageSpan {
    @SuppressWarnings("deprecation")
    @IntDef({ALIGN_BOTTOM, ALIGN_BASELINE, ALIGN_TOP, ALIGN_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }

    /**
     * Held weakly so the drawable used for measuring can be collected; getCachedDrawable fetches
     * it again when that happens.
     */
    private WeakReference<Drawable> cachedDrawable;

    /**
     * These values are distinct from the inherited ALIGN_BOTTOM (0) and ALIGN_BASELINE (1), so the
     * switches on mVerticalAlignment can tell all four modes apart.
     */
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_CENTER = 4;


    public ClawAlignImageSpan(Drawable d) {
        this(d, ALIGN_CENTER);
    }

    public ClawAlignImageSpan(Drawable d,
                              @Alignment int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable cachedDrawable = getCachedDrawable();
        Rect rect = cachedDrawable.getBounds();
        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            float fontHeight = 0;
            // top and bottom lie beyond ascent and descent; these gaps are kept so the rewritten
            // top and bottom stay the same distance from the new ascent and descent.
            float ascent = fmPaint.top - fmPaint.ascent;
            float descent = fmPaint.bottom - fmPaint.descent;
            int imgHeight = rect.height();
            switch (mVerticalAlignment) {
                case ALIGN_TOP:
                    // Keeps the font ascent and pushes the descent down to fit the image: with
                    // ascent -30 and a 50 px image, the descent becomes 20.
                    float descentNew = imgHeight + fmPaint.ascent;
                    fm.descent = (int) descentNew;
                    fm.bottom = (int) (descentNew + descent);
                    break;
                case ALIGN_BASELINE:
                    // The image sits on the baseline, so the ascent must reach the full image
                    // height above it.
                    fm.ascent = -imgHeight;
                    fm.top = (int) (fm.ascent + ascent);
                    break;
                case ALIGN_CENTER:
                    // Centers the image on the middle of the text: ascent -30 and descent 10 give
                    // a middle of -10, and a 50 px image then gets ascent -35 and descent 15
                    // (imgHeight / 2 is integer division).
                    fontHeight = fmPaint.descent - fmPaint.ascent;
                    float baseLineNew = fmPaint.descent - fontHeight / 2;
                    float ascentNew = baseLineNew - imgHeight / 2;
                    float descentNewCenter = baseLineNew + imgHeight / 2;
                    fm.ascent = (int) ascentNew;
                    fm.top = (int) (ascentNew + ascent);
                    fm.descent = (int) descentNewCenter;
                    fm.bottom = (int) (descentNewCenter + descent);
                    break;
                default:
                    // Bottom alignment and any unlisted value rest the image's bottom on the font
                    // descent.
                    float ascentNewDefault = fmPaint.descent - imgHeight;
                    fm.ascent = (int) ascentNewDefault;
                    fm.top = (int) (ascentNewDefault + ascent);
                    break;
            }
        }
        // rect.right equals the image width only when the bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Rect rect = b.getBounds();
        float translateY = 0;
        switch (mVerticalAlignment) {
            default:
                // Bottom alignment and any unlisted value put the image's bottom on the line
                // bottom.
                translateY = bottom - rect.height();
                break;
            case ALIGN_BASELINE:
                translateY = y - rect.height();
                break;
            case ALIGN_TOP:
                translateY = top;
                break;
            case ALIGN_CENTER:
                // Centers within the line: with top 0, bottom 60 and bounds ending at 40, the
                // offset is (60 - 0 - 40) / 2 = 10.
                int baseLineY = bottom - top - b.getBounds().bottom;
                baseLineY = baseLineY / 2;
                translateY = baseLineY + top;
                break;
        }

        canvas.save();
        // The image is shifted left by dipToPixels(8) pixels.
        canvas.translate(x - dipToPixels(8), translateY);
        b.draw(canvas);
        canvas.restore();

    }

    /**
     * 将dp值转换为px值，再缩小为三分之一
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float fontScale = 3;
        // With density 3 this gives 8 * 3 / 3 = 8 px; with density 2, 16 / 3 truncates to 5.
        return (int) (dipValue * metrics.density / fontScale);
    }

    private Drawable getCachedDrawable() {
        Drawable d = null;
        if (this.cachedDrawable != null) {
            d = this.cachedDrawable.get();
        }

        // Falls back to getDrawable both on first use and after the weak reference has been
        // cleared.
        if (d == null) {
            d = this.getDrawable();
            this.cachedDrawable = new WeakReference<Drawable>(d);
        }
        return d;
    }
}
