/*
 * Draws a span's text over a rounded rectangle with padding on every side and a drop shadow on the
 * text. getSize stores the padded width in textWidth, and draw reads that width back, so draw
 * depends on getSize having run first for the same span. Each method first lets the Robust
 * PatchProxy handle the call and returns early when it does.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BadgeSpan extends ReplacementSpan {
    /**
     * Static redirect read by PatchProxy.proxy at the start of both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int shadowColor = 0xff11003b;
    /**
     * Margin applied on each side, both in the width that getSize reports and around the rectangle
     * that draw paints.
     */
    private final float padding = 4;
    private int textColor;
    /**
     * Written by getSize and read by draw; it stays 0 until getSize has run.
     */
    private int textWidth;

    public BadgeSpan(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @see ReplacementSpan#getSize
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm},
                this, changeQuickRedirect, false, 12345,
                new Class[]{Paint.class, CharSequence.class, int.class, int.class, Paint.FontMetricsInt.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (paint == null) {
            return 0;
        }

        // Copies the paint's own font metrics into fm, so the line holding this span keeps the
        // height of plain text in the same paint.
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = metricsInt.top;
            fm.ascent = metricsInt.ascent;
            fm.descent = metricsInt.descent;
            fm.bottom = metricsInt.bottom;
        }

        // Text width plus padding on both sides, truncated to int; for example, 40.6 + 8 = 48.6
        // becomes 48.
        textWidth = (int) (paint.measureText(text, start, end) + 2 * padding);
        return textWidth;
    }

    /**
     * @see ReplacementSpan#draw
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x),
                        new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false,
                12346, new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class,
                        int.class, int.class, Paint.class}, void.class).isSupported) {
            return;
        }
        if (canvas == null || paint == null) {
            return;
        }
        paint.setShader(new LinearGradient(0, 0, textWidth, 0, 0x00000000,
                0x00000000, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = 4f;
        // Spans from padding left of x to padding past x + textWidth, and from padding above the
        // ascent to padding below the descent around baseline y.
        canvas.drawRoundRect(new RectF(x - padding, y + paint.ascent() - padding, x + textWidth
                + padding, y + paint.descent() + padding), radius, radius, paint);
        // Clears the shader before the text is drawn; the shadow layer and color set next remain
        // on the caller's paint after return.
        paint.setShader(null);
        paint.setShadowLayer(2, 0, 2, shadowColor);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }

}
