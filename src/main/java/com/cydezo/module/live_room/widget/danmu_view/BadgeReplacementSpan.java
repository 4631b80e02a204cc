/*
 * Draws a span of text as a badge: a rounded rectangle with a fill and an outline, a bitmap icon
 * at its left, and the text in white on top. getSize measures the text, widens the font metrics by
 * a 5 dp padding on every side, and stores the badge width in textWidth. draw reads that width for
 * the fill's right edge and for the shader, so the layout must call getSize before draw. The
 * constructor picks the fill and outline colours from its type argument.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.DensityUtils;

public class BadgeReplacementSpan extends ReplacementSpan {

    /**
     * Passed to each PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Bitmap badgeBitmap;
    private int strokeColor;
    private int gradientColor;
    /**
     * Badge width in pixels, written only by getSize and read by draw; it stays 0 until getSize
     * has run once.
     */
    private int textWidth;
    private final int nobleColorStart = 0xFF7491FF;
    private final int nobleColorEnd = 0xAD000D3E;
    private final int colorStart = 0xFF00602D;
    private final int colorEnd = 0xAD002210;
    private final float cornerRadius = 4f;
    /**
     * 5 dp in pixels; added above and below the font metrics and on both sides of the measured
     * text.
     */
    private final int paddingOffset;

    public static final int TYPE_NOBLE = 2;
    public static final int TYPE_COLOR = 1;

    /**
     * A type other than TYPE_NOBLE or TYPE_COLOR leaves both colour fields at 0, which is fully
     * transparent, so neither the fill nor the outline shows.
     */
    public BadgeReplacementSpan(int type, Bitmap badgeDrawable) {
        paddingOffset = DensityUtils.dp2px(5);
        if (type == TYPE_NOBLE) {
            strokeColor = nobleColorStart;
            gradientColor = nobleColorEnd;
        } else if (type == TYPE_COLOR) {
            strokeColor = colorStart;
            gradientColor = colorEnd;
        }
        this.badgeBitmap = badgeDrawable;
    }

    /**
     * Returns 0 for a null paint; otherwise returns the text width plus 8 px plus the padding on
     * both sides.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, patchRedirect, false, 12261, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (paint == null) return 0;
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Moving top and ascent up and descent and bottom down by the padding makes the line tall
        // enough for the badge drawn around the glyphs.
        if (fm != null) {
            fm.top = fmi.top - paddingOffset;
            fm.ascent = fmi.ascent - paddingOffset;
            fm.descent = fmi.descent + paddingOffset;
            fm.bottom = fmi.bottom + paddingOffset;
        }
        float measureText = paint.measureText(text, start, end);
        // Example: if the text measures 40 px and paddingOffset is 15 px, textWidth = (int)(40 + 8
        // + 30) = 78.
        this.textWidth = (int) (measureText + 8f + paddingOffset * 2);
        return textWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, patchRedirect, false, 12262, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canvas == null || paint == null) return;
        // The box starts one padding before x and ends at x + textWidth + padding - 8; with x = 0,
        // textWidth 78 and padding 15 it spans -15 to 85.
        float left = x - paddingOffset;
        float finalY = y;
        // ascent() is negative, so fillTop sits above the baseline y, and fillBottom sits below it
        // by descent plus the padding, less 2 px.
        float fillTop = finalY + paint.ascent() - paddingOffset;
        float fillRight = (x + textWidth + paddingOffset) - 8f;
        float fillBottom = finalY + paint.descent() + paddingOffset - 2f;

        // Both ends of the gradient use gradientColor, so the fill comes out as one uniform
        // colour.
        Shader mShader = new LinearGradient(0, 0, textWidth, 0, gradientColor, gradientColor, Shader.TileMode.CLAMP);
        paint.setStyle(Paint.Style.FILL);
        // 填充渐变色
        paint.setShader(mShader);
        paint.setAntiAlias(true);
        RectF bgRect = new RectF(left, fillTop, fillRight, fillBottom);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint);

        // 描边
        paint.setShader(null);
        // The same rectangle is drawn again as a 2 px outline, with the shader cleared so the
        // outline takes strokeColor. The caller's paint keeps these style, colour and width
        // changes after draw returns.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint);

        // 用于填充内容的纯色
        paint.setStyle(Paint.Style.FILL);
        // White is applied to the icon draw and to the text that follows.
        paint.setColor(Color.WHITE);

        int iconWidth = badgeBitmap.getWidth();
        float iconHeight = badgeBitmap.getHeight();
        // Centres the icon vertically in the box; for a 60 px box and a 36 px icon, the icon top
        // is fillTop + 12.
        float imgFillTop = fillTop + (fillBottom - fillTop - iconHeight) / 2;
        // left + paddingOffset equals x, so the icon starts at the span's start and is drawn at
        // its own pixel width and height.
        RectF imgRectF = new RectF(left + paddingOffset, imgFillTop, left + iconWidth + paddingOffset, imgFillTop + iconHeight);
        canvas.drawBitmap(badgeBitmap, null, imgRectF, paint);
        // The text is drawn 4 px right of x on the original baseline y.
        canvas.drawText(text, start, end, x + 4f, finalY, paint);
    }
}
