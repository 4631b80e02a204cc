/*
 * Draws an animated frame image as an inline span and paints a short label over it, using a
 * vertical two-colour gradient and a font from the app's assets. Setup stores the drawable, scales
 * offsets by screen density, loads the font and posts a refresh task to the main handler. Each run
 * advances a FrameAnimationDrawable frame and reposts after that frame's duration, until stop
 * removes the pending task. getSize scales and sets the bounds of the current frame, reshapes the
 * line metrics around it and, on first use, sets the text size and a centring padding. draw
 * renders the frame into a bitmap, places it by alignment, then draws the label over it.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;

/**
 * 图标加文字的Span：
 * 图标按帧刷新，以Bitmap方式绘制，并在图标上绘制带渐变色的文字。
 */
public class IconTextSpan extends DynamicDrawableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "a";
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_CENTER = 3;
    /**
     * The values read are ALIGN_BASELINE (inherited), ALIGN_TOP and ALIGN_CENTER. Any other value
     * uses bottomOffset in draw.
     */
    private int verticalAlignment = ALIGN_CENTER;
    private String text;
    /**
     * Must be a FrameAnimationDrawable, because refresh, postRefresh and getDrawable cast it.
     */
    private Drawable holder;
    private int extraWidth;
    private int bottomOffset;
    /**
     * Replaced in init by the display density. scaleWidth divides by 3, so sizes are authored for
     * density 3.
     */
    private float density = 3f;
    /**
     * Pixels at density 3, rescaled once by meter in init.
     */
    private int leftMargin = 44;
    private Typeface typeface;
    private float measuredWidth;
    private float textPadding;
    /**
     * Makes fitTextPadding run only on the first getSize call that receives metrics.
     */
    private boolean needsMeasure = true;
    /**
     * Removed before each repost and by stop.
     */
    private Runnable refreshTask;

    public IconTextSpan(Context context, Drawable drawable, String str, int widthDp, int bottomOffsetDp) {
        super();
        // Must be assigned before init, because init posts it.
        refreshTask = new IconTextRefresher(this);
        init(context, drawable, str, widthDp, bottomOffsetDp, ALIGN_CENTER);
    }

    public IconTextSpan(Context context, Drawable drawable, String str, int widthDp, int bottomOffsetDp, int verticalAlignment) {
        super();
        refreshTask = new IconTextRefresherAlt(this);
        init(context, drawable, str, widthDp, bottomOffsetDp, verticalAlignment);
    }

    private void init(Context context, Drawable drawable, String str, int widthDp, int bottomOffsetDp, int verticalAlignment) {
        if (PatchProxy.proxy(new Object[]{context, drawable, str, new Integer(widthDp), new Integer(bottomOffsetDp), new Integer(verticalAlignment)}, this, changeQuickRedirect, false, 4321, new Class[]{Context.class, Drawable.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder = drawable;
        text = str;
        // meter is density over 3. At density 2, a bottomOffsetDp of 30 gives a bottomOffset of
        // 20.
        float meter = ScreenUtils.getDensity() / 3f;
        bottomOffset = (int) (bottomOffsetDp * meter);
        int widthPx = (int) (widthDp * meter);
        this.verticalAlignment = verticalAlignment;
        if (bottomOffsetDp > 0) {
            // str must not be null here. Example: widthPx 100 and a 3-character label give 60.
            extraWidth = (int) (widthPx * (str.length() / 5f));
        }
        Resources resources = BaseApplication.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        density = dm.density;
        // At meter 2/3 the default 44 becomes 29.
        leftMargin = (int) (leftMargin * meter);
        loadTypeface(context);
        // The first refresh is posted at once, and that run schedules the following frames.
        ThreadUtils.postOnMainHandler(refreshTask);
    }

    /**
     * Called by both refresher Runnables. Each call moves one frame forward and schedules the next
     * call.
     */
    final void refresh() {
        ((FrameAnimationDrawable) holder).nextFrame();
        postRefresh((FrameAnimationDrawable) holder);
    }

    private void postRefresh(FrameAnimationDrawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 4322, new Class[]{FrameAnimationDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops any pending copy of the task before scheduling the next one after the current
        // frame's duration.
        ThreadUtils.removeCallbacks2(refreshTask);
        ThreadUtils.postDelayed2(refreshTask, drawable.getFrameDuration());
    }

    private void loadTypeface(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4323, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // createFromAsset throws if the asset is missing. If typeface stays null, applyGradient
        // falls back to DEFAULT_BOLD.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/valuable.otf");
    }

    @Override
    public Drawable getDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4324, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Each layout and draw sees whichever frame refresh last advanced to.
        return ((FrameAnimationDrawable) holder).getCurrentFrame();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 4325, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Drawable drawable = getDrawable();
        // Bounds are the intrinsic size scaled by density/3, so a 90x45 frame at density 2 becomes
        // 60x30. This rewrites the shared frame's bounds on every call.
        drawable.setBounds(0, 0, scaleWidth(drawable.getIntrinsicWidth()), scaleWidth(drawable.getIntrinsicHeight()));
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt1 = paint.getFontMetricsInt();
            // The span's height equals the image height, raised by a quarter of the font height.
            // Image 30 and font 40 give tp 15, ascent and top -25, descent and bottom 5.
            int fontHeight = fontMetricsInt1.bottom - fontMetricsInt1.top;
            int drHeight = rect.bottom - rect.top;
            int tp = drHeight / 2;
            int offsetY = tp - fontHeight / 4;
            fontMetricsInt.top = fontMetricsInt.ascent = -(tp + fontHeight / 4);
            fontMetricsInt.descent = fontMetricsInt.bottom = offsetY;
            // Runs once and also changes the text size of the paint it is given.
            if (needsMeasure) {
                needsMeasure = false;
                fitTextPadding(paint);
            }
        }
        // The width covers only the scaled image, not the label.
        return rect.width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 4326, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Alpha is forced to 255 so the frame draws opaque, then restored before the label.
        int oriAlpha = paint.getAlpha();
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // A new bitmap is made on every draw. It is null when creation throws, and then nothing is
        // drawn.
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // This call also sets the paint's text size to 10dp before the label is drawn.
        measureTextWidth(paint);
        switch (verticalAlignment) {
            case ALIGN_BASELINE:
                top = y - rect.height();
                break;
            case ALIGN_TOP:
                break;
            case ALIGN_CENTER:
                // Centres on the midpoint of the metric top and bottom. rect.bottom is the height
                // because the bounds start at 0. Example: y 100, top -40, bottom 10 gives 85, so a
                // 30px image starts at 70.
                top = (y + fontMetricsInt.top + y + fontMetricsInt.bottom) / 2 - rect.bottom / 2;
                break;
            default:
                // The image's top is placed bottomOffset pixels above the line bottom, so bottom
                // 120 and offset 20 give 100.
                top = bottom - bottomOffset;
                break;
        }
        paint.setAlpha(0xFF);
        canvas.drawBitmap(bitmap, x, top, paint);
        paint.setAlpha(oriAlpha);
        // The typeface, shader and colour set here stay on the caller's paint after draw returns.
        applyGradient(paint, canvas);
        Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
        // Example: top 70 with font top -38 and bottom 10 gives 70 + 24 + 19 = 113.
        int textMarginTop = top + (fontMetricsInt2.bottom - fontMetricsInt2.top) / 2 - fontMetricsInt2.top / 2;
        canvas.drawText(this.text, leftMargin + x + textPadding, textMarginTop, paint);
    }

    private void fitTextPadding(Paint paint) {
        if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 4327, new Class[]{Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is 10dp rounded to whole pixels, which is 30 at density 3.
        float size = dpToPx(10f);
        if (size > 0 && size != paint.getTextSize()) {
            paint.setTextSize(size);
        }
        if (text.length() < 6) {
            // Example: a 4-character label measuring 80px gives 80*2/2/4 = 20. An empty label
            // gives 0/0, so textPadding becomes NaN.
            textPadding = paint.measureText(text, 0, text.length()) * (6 - text.length()) / 2f / text.length();
        }
    }

    private void applyGradient(Paint paint, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{paint, canvas}, this, changeQuickRedirect, false, 4328, new Class[]{Paint.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setTypeface(typeface == null ? Typeface.DEFAULT_BOLD : typeface);
        // A vertical gradient over the full canvas height, mirrored beyond it, between two fixed
        // colours.
        LinearGradient gradient = new LinearGradient(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), Color.parseColor("#ffed7a"), Color.parseColor("#d99920"), Shader.TileMode.MIRROR);
        paint.setShader(gradient);
        // The shader supplies the colour. setColor also sets alpha to 255, so the label draws
        // fully opaque whatever the restored alpha was.
        paint.setColor(Color.WHITE);
    }

    private void measureTextWidth(Paint paint) {
        if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 4329, new Class[]{Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        float size = dpToPx(10f);
        if (size > 0 && size != paint.getTextSize()) {
            paint.setTextSize(size);
        }
        measuredWidth = paint.measureText(text, 0, text.length());
    }

    private Bitmap toBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 4330, new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = scaleWidth(drawable.getIntrinsicWidth());
        int height = scaleWidth(drawable.getIntrinsicHeight());
        Bitmap bitmap;
        try {
            // Only drawables reporting PixelFormat.OPAQUE (-1) get the smaller RGB_565 bitmap.
            Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            // The bounds are reset to the same scaled size getSize uses.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } catch (IllegalArgumentException e) {
            bitmap = null;
        }
        return bitmap;
    }

    private int scaleWidth(int original) {
        // Also used for heights. 90 stays 90 at density 3 and becomes 60 at density 2.
        return (int) (original * density / 3f);
    }

    private float dpToPx(float dp) { // 求dp对应的像素值
        // Rounds to the nearest pixel but returns a float, so 10dp at 2.75 gives 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Cancels the pending refresh. Without this, the task keeps reposting itself and holding the
     * span.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (refreshTask != null) {
            ThreadUtils.removeCallbacks2(refreshTask);
        }
    }
}
