/*
 * Draws its text range at a fixed sp size whatever the surrounding text size, vertically centred
 * in the line. getSize and draw each build a new TextPaint copied from the paint passed in, with
 * the size converted to pixels, so measuring and drawing agree. getSize leaves the font metrics
 * untouched, so the line height still follows the surrounding paint.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.DensityUtilsAliases;

public class TextSizeSpan extends ReplacementSpan {
    /**
     * Redirect that PatchProxy.proxy consults at the start of each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept in sp and converted to pixels on every measure and draw.
     */
    private int textSizeSp;

    public TextSizeSpan(int textSizeSp) {
        this.textSizeSp = textSizeSp;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 4339, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        CharSequence chars = text.subSequence(start, end);
        TextPaint pp = createTextPaint(paint);
        // The width is truncated to whole pixels.
        return (int) pp.measureText(chars.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 4340, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        //*** 需要绘制的内容
        CharSequence chars = text.subSequence(start, end);
        //*** 重新设置textSize大小
        TextPaint pp = createTextPaint(paint);
        //计算文字在行内垂直居中时的baseline坐标
        Paint.FontMetricsInt fmPaint = pp.getFontMetricsInt();
        // Shifts the baseline so the text's middle meets the line's middle. Example: y 100, top
        // 60, bottom 120, ascent -20, descent 6 give a text middle of 93 and a line middle of 90,
        // so transY is 97.
        int transY = y - ((fmPaint.descent + y + y + fmPaint.ascent) / 2 - (top + bottom) / 2);
        canvas.drawText(chars.toString(), x, transY, pp);
    }

    private TextPaint createTextPaint(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 4341, new Class[]{Paint.class}, TextPaint.class);
        if (result.isSupported) {
            return (TextPaint) result.result;
        }
        // The copy leaves the caller's paint size unchanged.
        TextPaint pp = new TextPaint(paint);
        pp.setTextSize(DensityUtilsAliases.sp2px(textSizeSp));//*** 设置textSize大小(px)
        return pp;
    }
}
