/*
 * ReplacementSpan that draws its text over a rounded box filled with a horizontal gradient from
 * the given color's RGB at alpha CC to fully transparent. The constructor turns the color string
 * into two ARGB ints. getSize measures the text, stores the width in textWidth and returns it, and
 * draw reads that stored width, so draw depends on getSize having run for the same text first.
 * draw leaves anti-aliasing switched on in the caller's paint.
 */
package com.cydezo.module.live_room.widget.danmu_view;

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

public class GradientBadgeSpan extends ReplacementSpan {
    public static ChangeQuickRedirect patchRedirect;

    private int textWidth;
    // ARGB
    private int startColor;
    private int endColor;
    private final float padding;

    /**
     * colorText must be non-null with at least six characters, the last six being hex RGB digits;
     * any leading "#" or alpha pair is discarded.
     */
    public GradientBadgeSpan(@NonNull String colorText) {
        this.padding = 4.0F;
        int length = colorText.length();
        // 取后面的6个字符
        String str = colorText.substring(length - 6, length);
        // 取后面的6个字符，并加上透明度
        String startColorText = "#" + "CC" + str;
        String endColorText = "#" + "00" + str;
        this.startColor = Color.parseColor(startColorText);
        this.endColor = Color.parseColor(endColorText);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, patchRedirect, false, 12285, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (paint == null) return 0;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Copies the paint's own metrics so the span does not change the line height.
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        float textW = paint.measureText(text, start, end);
        // Example: with 50px of text, padding 4 and dp2px(20.5) returning 41, the width is 50 + 8
        // + 41 = 99.
        textWidth = (int) (textW + padding * 2 + DensityUtilsAliases.dp2px(20.5f));
        return textWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, patchRedirect, false, 12286, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canvas == null || paint == null) return;
        // 渐变色
        LinearGradient linearGradient = new LinearGradient(x, 0, x + textWidth, 0, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        // 锯齿
        paint.setAntiAlias(true);
        // 设置矩形的宽高
        RectF rectF = new RectF(x - padding, y + paint.ascent() - padding, x + textWidth + padding, y + paint.descent() + padding);
        // 画矩形
        canvas.drawRoundRect(rectF, padding, padding, paint);
        // 清除Shader，让文字不显示渐变色
        paint.setShader(null);
        // 写文字
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
