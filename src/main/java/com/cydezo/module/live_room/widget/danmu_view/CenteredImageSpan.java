/*
 * Draws an ImageSpan's drawable so that it sits vertically centred on the text line rather than on
 * the baseline. Only draw is changed; the drawable is moved to the computed point and drawn there.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenteredImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // When the patch proxy reports the call as handled, the method returns at once and nothing
        // is drawn here.
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 12216, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable b = getDrawable();
        // Worked example: y = 100, ascent = -40, descent = 10 gives a line midpoint of (110 + 60)
        // / 2 = 85. A drawable bottom of 30 then gives transY = 85 - 15 = 70.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // centre the drawable vertically on the text line
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
