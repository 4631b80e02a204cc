/*
 * Draws a fan-medal badge inline in text as a ReplacementSpan: a background bitmap fitted to a
 * fixed height, with a name and a level drawn over it in white with a soft shadow. Every
 * constructor goes through initialize, which fixes the height, derives the width from a source
 * aspect ratio and starts loading the background, either from a local resource through a posted
 * ResourceBitmapTask or by download. When the bitmap arrives, the weakly held TextView is
 * invalidated so draw runs again. getSize measures the text once and reports the width; draw needs
 * that measurement to centre the labels.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.dalnolia.live.tv.model.FansMedalBean;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.R;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;

import java.lang.ref.WeakReference;

public class FansMedalSpan extends ReplacementSpan {

    /**
     * 垂直对齐方式
     */
    public static final int ALIGN_BASELINE = 0;
    /**
     * Any align value other than 1, 2 or 3, ALIGN_BASELINE included, takes the default branch in
     * draw, which puts the badge bottom at the line bottom.
     */
    public static final int ALIGN_BOTTOM = 1;
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_CENTER = 3;

    /**
     * 默认粉丝勋章总高度
     * */
    private static final int DEFAULT_SIZE = DensityUtils.dp2px(19.0F);

    /**
     * Supplies resources for decoding and the display density for dp conversion.
     */
    private Context context;

    /**
     * Null until loading finishes; draw replaces it with its scaled copy and recycles the previous
     * bitmap.
     */
    private Bitmap bitmap;

    /**
     * Lets the load callbacks invalidate the TextView without holding a strong reference to it.
     */
    private WeakReference<TextView> viewRef;


    /***
     * 绘制背景总宽度
     */
    private int width;

    /***
     * 绘制背景总高度
     */
    private int height;

    /***
     * 名称
     */
    private String name;

    /***
     * 粉丝等级
     */
    private String level;

    private int nameHeight = 0;

    /**
     * Filled by measureText on the first getSize and used in draw to centre the labels; it stays 0
     * if draw runs before any getSize.
     */
    private float nameWidth = 0;

    private int levelHeight = 0;

    private float levelWidth = 0;

    private int color = Color.BLACK;

    /**
     * 文字大小（dp）
     */
    private float textSizeDp = 9;

    /**
     * 是否灰度绘制
     */
    private boolean grayscale;

    /**
     * Set by every constructor and cleared by getSize, so text is measured once; textSizeDp must
     * be final before the first getSize.
     */
    private boolean needsMeasure;


    /**
     * Vertical alignment taken from alignSpan; constructors without that argument pass 3,
     * ALIGN_CENTER.
     */
    private int align;

    /**
     * textSizeDp is set after initialize, but measurement waits for getSize, so the measured
     * widths still use fontSizeDp.
     */
    public FansMedalSpan(int fontSizeDp, Context context, String name, int level, boolean isGray, FansMedalBean concatLast, TextView tv, int align) {
        needsMeasure = true;
        initialize(context, name, level, isGray, concatLast, tv, align, 3);
        this.textSizeDp = fontSizeDp;
    }

    /**
     * Passing 0 as the height argument makes initialize use DEFAULT_SIZE.
     */
    public FansMedalSpan(Context context, String name, int level, boolean isGray, FansMedalBean concatLast, TextView tv) {
        needsMeasure = true;
        initialize(context, name, level, isGray, concatLast, tv, 0, 3);
    }

    public FansMedalSpan(Context context, String name, int level, boolean isGray, FansMedalBean concatLast, TextView tv, int align) {
        needsMeasure = true;
        initialize(context, name, level, isGray, concatLast, tv, align, 3);
    }

    public FansMedalSpan(Context context, String name, int level, boolean isGray, FansMedalBean concatLast, TextView tv, int align, int alignSpan) {
        needsMeasure = true;
        initialize(context, name, level, isGray, concatLast, tv, align, alignSpan);
    }

    /**
     * concatLast is dereferenced here, so it must not be null; the align parameter is used as the
     * pixel height and alignSpan as the alignment.
     */
    private void initialize(Context context, String name, int level, boolean isGray, FansMedalBean concatLast, TextView tv, int align, int alignSpan) {
        this.context = context;
        this.name = name;
        this.level = String.valueOf(level);
        height = align;
        if(height == 0){
            height = DEFAULT_SIZE;
        }
        this.align = alignSpan;
        this.grayscale = isGray;
        viewRef = new WeakReference<>(tv);
        if (concatLast.isLocal) {
            int orginWidth = FansMedalConfigManager.getInstance().getMedalWidth();
            int orginHeight = FansMedalConfigManager.getInstance().getMedalHeight();
            if (orginHeight > 0) {
                // Keeps the source aspect ratio at the new height, e.g. 120x60 at height 38 gives
                // 120 * 38 / 60 = 76; if orginHeight is not positive, width stays 0 and getSize
                // reports 0.
                width = (int) (orginWidth * ((float) height / orginHeight));
            }
            color = FansMedalConfigManager.getInstance().getMedalFontColor(level);

            loadBitmapAsync(level);
            return;
        }

        int orginWidth = concatLast.width;
        int orginHeight = concatLast.height;
        if (orginHeight > 0) {
            width = (int) (orginWidth * ((float) height / orginHeight));
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        color = Color.parseColor(concatLast.color);

        loadBitmapFromUrl(concatLast.pic);


    }

    private void loadBitmapAsync(int level) {

        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // Looper thread, and decoding happens after the current message finishes.
        Handler handler = new Handler();
        handler.post(new ResourceBitmapTask(this, level));
    }


    /**
     * 解码本地勋章背景并刷新视图
     */
    final void loadBitmap(int level) {
        // The level argument selects the background through the config manager; the invalidate
        // that follows makes draw run again with the bitmap.
        bitmap = BitmapFactory.decodeResource(context.getResources(), FansMedalConfigManager.getInstance().getMedalBackground(level));

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().invalidate();
        }
    }

    private void loadBitmapFromUrl(String url) {
        ImageLoaders.downloadBitmapWithContext(context, url, new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                try {
                    // draw later recycles this bitmap, so the span keeps its own mutable copy
                    // rather than the instance handed to the callback; exceptions leave the field
                    // unchanged.
                    FansMedalSpan.this.bitmap = bitmap != null ? bitmap.copy(bitmap.getConfig(), true) : null;
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().invalidate();
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailure() {

            }
        });

    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {


        // fm is never changed, so the span adds no line height; measuring uses the passed paint
        // and sets its text size.
        if (needsMeasure) {
            needsMeasure = false;
            measureTextBounds(paint);
            measureText(paint);
        }

        return width;
    }


    /**
     * Rounds to a whole pixel before returning a float, e.g. 9dp at density 3 gives 27.5,
     * truncated to 27.
     */
    private float dpToPxFloat(float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dpToPx(float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // Metrics taken before the text size is changed, so ALIGN_CENTER centres on the
        // surrounding text's font.
        Paint.FontMetricsInt origin = paint.getFontMetricsInt();

        final int alpha = paint.getAlpha();
        // Zero saturation turns both the bitmap and the labels gray, because the filter stays on
        // the shared paint.
        if (grayscale) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
        }

        Bitmap b = bitmap;
        // Nothing, the labels included, is drawn until a bitmap exists; the loaders' invalidate
        // triggers the redraw.
        if (b == null || b.isRecycled()) {
            return;
        }

        // Fits the bitmap to width x height; when a new bitmap comes back, the old one is recycled
        // and replaced so later draws start from the fitted copy.
        Bitmap scaled = ThumbnailUtils.extractThumbnail(b, width,height);
        if(scaled!=null&&b!=scaled){
            b.recycle();
            b=scaled;
            bitmap = scaled;
        }

        float drawTop;
        switch (align) {
            case ALIGN_BOTTOM:
                drawTop = y - this.height;
                break;
            case ALIGN_TOP:
                drawTop = top;
                break;
            case ALIGN_CENTER:
                // Centres the badge on the midpoint of ascent and descent around the baseline,
                // e.g. ascent -30, descent 8, y 100: (8 + 200 - 30) / 2 = 89, minus 57 / 2 = 28
                // gives 61.
                drawTop = (origin.descent + y + y + origin.ascent) / 2 - this.height / 2;
                break;
            default:
                drawTop = bottom - this.height;
                break;
        }

        // 绘制背景
        paint.setAlpha(255);
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, x, drawTop, paint);
        }

        paint.setAlpha(alpha);

        float sp;
        float fontSizeDp = textSizeDp;
        sp = dpToPxFloat(fontSizeDp);
        if (sp > 0 && sp != paint.getTextSize()) {
            paint.setTextSize(sp);
        }

        //名字居中
        float nameLeft = x + Math.round(width - height * 94.5f / 57.0f - nameWidth / 2);
        //绘制上边距、下边距、文字高度相等
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the font's top-to-bottom box inside the badge, e.g. height 57, top -30, bottom
        // 8: (57 - 8 - 30) / 2 = 9, then minus top gives a baseline 39 below drawTop.
        int nameTop = (int) drawTop + (this.height - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;

        paint.setColor(0xFFFFFFFF);
        //阴影
        int px = DensityUtils.dp2px(1.0F);
        // Adds a 1dp downward shadow using the white_30 resource colour; the shadow stays on the
        // paint after draw.
        paint.setShadowLayer(px, 0, px, ContextCompat.getColor(BaseApplication.getContext(), R.color.white_30));

        // Text is drawn without the paint's shader so it stays solid white; the shader is put back
        // at the end.
        Shader shader = paint.getShader();
        paint.setShader(null);
        canvas.drawText(name, nameLeft, nameTop, paint);


        float fontSizeDp2 = textSizeDp;
        sp = dpToPxFloat(fontSizeDp2);
        if (sp > 0 && sp != paint.getTextSize()) {
            paint.setTextSize(sp);
        }
        //等级居中

        float levelLeft = x + Math.round(width - height * 23.5f / 57.0f - levelWidth / 2);

        //绘制上边距、下边距、文字高度相等
        Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
        int levelTop = (int) drawTop + (this.height - fontMetricsInt2.bottom + fontMetricsInt2.top) / 2 - fontMetricsInt2.top;

        paint.setColor(0xFFFFFFFF);

        //阴影
        paint.setShadowLayer(px, 0, px, ContextCompat.getColor(BaseApplication.getContext(), R.color.white_20));
        // The level baseline uses the same centring formula as the name's, so both labels share
        // one baseline.
        canvas.drawText(level, levelLeft, levelTop, paint);

        paint.setShader(shader);
    }


    /**
     * Uses the same dp-to-pixel size as draw, so the widths match the drawn text; name and level
     * must be non-null.
     */
    private float measureText(Paint paint) {
        float sp;
        float fontSizeDp = textSizeDp;
        sp = dpToPxFloat(fontSizeDp);
        if (sp > 0 && sp != paint.getTextSize()) {
            paint.setTextSize(sp);
        }
        nameWidth = paint.measureText(name, 0, name.length());
        levelWidth = paint.measureText(level, 0, level.length());

        return width;
    }

    /**
     * Stores tight glyph heights from getTextBounds; unlike measureText, it returns height.
     */
    private float measureTextBounds(Paint paint) {

        Rect tmpRect = new Rect();
        float sp;
        float fontSizeDp = textSizeDp;
        sp = dpToPxFloat(fontSizeDp);
        if (sp > 0 && sp != paint.getTextSize()) {
            paint.setTextSize(sp);
        }

        paint.getTextBounds(name, 0, name.length(), tmpRect);
        nameHeight = tmpRect.height();

        paint.getTextBounds(level, 0, level.length(), tmpRect);
        levelHeight = tmpRect.height();

        return height;
    }
}
