/*
 * Replaces its text range with a pill: a rounded rectangle filled with a horizontal gradient from
 * a given colour to transparent, with the text drawn on top after a left padding. getSize keeps
 * the paint's font metrics, measures the text, adds the padding on both sides and a fixed 43.5dp,
 * and stores that width in a field. draw reuses the stored width for the gradient and rectangle,
 * so getSize must have run for the same range first.
 */
package com.cydezo.biz.spannable.span;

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
import com.cydezo.lib.util.DensityUtilsAliases;

public class RoundedTagSpan extends ReplacementSpan {
    /**
     * Redirect that PatchProxy.proxy consults at the start of both overrides.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Colour at the left edge, fading to transparent at x + width.
     */
    private int startColor;
    private int padding; // 文字和徽标内边距
    /**
     * Written by getSize and read by draw, so it stays 0 until the first measure.
     */
    private int width; // 宽度=内边距*2+文字宽度+固定额外宽度

    /**
     * @param startColor 渐变开始
     * @param padding    边距
     */
    public RoundedTagSpan(int startColor, int padding) {
        this.startColor = startColor;
        this.padding = padding;
    }

    /**
     * 提供高和宽，Span只可设置宽度
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 4337, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null paint gives zero width.
        if (paint == null) return 0;
        Paint.FontMetricsInt metricsOut = paint.getFontMetricsInt();
        if (fm != null) {
            // Copying the paint's metrics keeps the line height the same as for plain text.
            fm.top = metricsOut.top;
            fm.ascent = metricsOut.ascent;
            fm.descent = metricsOut.descent;
            fm.bottom = metricsOut.bottom;
        }
        // If the text measures 60px, padding is 8 and dp2px(43.5f) gives 130, the width is
        // 60+16+130 = 206. The fixed part lies to the right of the text.
        width = (int) (paint.measureText(text, start, end) + padding * 2 + DensityUtilsAliases.dp2px(43.5f));
        return width;
    }

    /**
     * 画背景和文字
     *
     * @param text   全文
     * @param start  当前Span可以用这个传参
     * @param x      当前Span绘制内容区左边的x坐标
     * @param top    当前行所在span的顶部位置，给出的是所在行，而非真实的行内容的top值
     * @param y      基准线的y值
     * @param bottom 当前行所在span的底部位置，给出的是所在行，而非真实的行内容的bottom值
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 4338, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canvas == null || paint == null) return;
        // CLAMP holds the end colours outside x..x+width in canvas coordinates.
        Shader shader = new LinearGradient(x, 0, x + width, 0,
                startColor, Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
        // The shader is set on the caller's paint and cleared before the text, so the text uses
        // the paint's own colour.
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float cen = y;
        // Spans ascent to descent around the baseline, so y 100, ascent -28 and descent 7 give
        // 72..107.
        RectF rectF = new RectF(x, paint.ascent() + cen, width + x, paint.descent() + cen);
        // The corner radius equals padding.
        canvas.drawRoundRect(rectF, padding, padding, paint);
        paint.setShader(null);
        // The text starts padding pixels in from the left edge, on the baseline.
        canvas.drawText(text, start, end, x + padding, cen, paint);
    }
}
