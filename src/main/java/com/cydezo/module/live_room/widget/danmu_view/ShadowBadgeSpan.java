/*
 * ReplacementSpan that draws its text over a rounded box filled with a faint horizontal gradient,
 * from the color's RGB at alpha 04 to alpha 00, then draws the text with a drop shadow. getSize
 * stores the measured width in textWidth and draw reads it back, so draw depends on getSize having
 * run for the same text first. After draw returns, the caller's paint keeps anti-aliasing and the
 * shadow layer set.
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

public class ShadowBadgeSpan extends ReplacementSpan {
    public static ChangeQuickRedirect patchRedirect;

    private int textWidth;
    // ARGB
    private int startColor;
    private int endColor;
    private final int shadowColor;
    private final float padding;

    /**
     * colorText must be non-null with at least six characters, the last six being hex RGB digits;
     * anything before them is discarded.
     */
    public ShadowBadgeSpan(@NonNull String colorText) {
        // The same shadow color value DanmuCacheStuffer uses for its text.
        this.shadowColor = 0xff11003b;
        this.padding = 4;
        int length = colorText.length();
        // 取后面的6个字符
        String str = colorText.substring(length - 6, length);
        // 取后面的6个字符，并加上透明度
        String startColorText = "#" + "04" + str;
        String endColorText = "#" + "00" + str;
        this.startColor = Color.parseColor(startColorText);
        this.endColor = Color.parseColor(endColorText);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, patchRedirect, false, 12301, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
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
        // Example: 50px of text with padding 4 gives 58; unlike GradientBadgeSpan, no extra dp
        // margin is added.
        textWidth = (int) (textW + padding * 2);
        return textWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, patchRedirect, false, 12302, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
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
        // The shadow stays on the caller's paint after draw returns, so text drawn later with that
        // paint also gets it.
        paint.setShadowLayer(2f, 0f, 2f, shadowColor);
        // 写文字
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
