/*
 * Draws an image span's drawable at a vertical position chosen by its alignment mode, adding top
 * and center modes to the platform baseline and bottom modes. The drawable's bounds must already
 * be set, since draw positions it using only their height.
 */
package la.ixlevel.live.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class AlignImageSpan extends ImageSpan {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }

    /**
     * A property about vertical align mode.
     */
    public static final int ALIGN_TOP = 2;
    /**
     * Default mode for the one-argument constructor.
     */
    public static final int ALIGN_CENTER = 3;

    private WeakReference<Drawable> cachedDrawable;

    public AlignImageSpan(Drawable drawable) {
        this(drawable, ALIGN_CENTER);
    }

    public AlignImageSpan(Drawable drawable, @Alignment int align) {
        super(drawable, align);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Font metrics come from the paint, so centering follows the surrounding text's size.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Rect bRect = drawable.getBounds();
        float transY = 0;
        // mVerticalAlignment is the alignment passed to the superclass constructor; any value not
        // matched here falls through to bottom alignment.
        switch (mVerticalAlignment) {
            case ALIGN_BASELINE:
                transY = y - bRect.height();
                break;
            case ALIGN_TOP:
                transY = top;
                break;
            case ALIGN_CENTER:
                // Centre of the glyph box: with y 100, ascent -30 and descent 10, fmCenter is 90,
                // and a 20-pixel-high drawable gets transY 80, spanning 80 to 100.
                int fmCenter = (fm.descent + y + y + fm.ascent) / 2;
                transY = fmCenter - bRect.height() / 2;
                break;
            default:
                transY = bottom - bRect.height();
                break;
        }

        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
