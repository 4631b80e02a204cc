/*
 * Replacement span that draws a level badge image, scaled to a fixed height, with the level number
 * in white on top. Each constructor runs init, which sizes the badge and posts a BadgeLoadTask;
 * that task calls loadIcon on the handler's thread, which decodes the bitmap for the level's
 * 16-level band and invalidates the host TextView. Until the bitmap arrives, getSize still
 * reserves the width but draw paints nothing. getSize measures the text once, and draw scales the
 * bitmap, aligns it and centres the number inside it.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.spannable.R;
import com.cydezo.lib.util.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * 等级Span
 */
public class LevelBadgeSpan extends ReplacementSpan {


    public static final int ALIGN_DEFAULT = 0;
    public static final int ALIGN_BOTTOM = 1;
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_CENTER = 3;

    private int levelTextHeight = 0;
    private float levelTextWidth = 0f;
    private int labelTextHeight = 0;
    private float labelTextWidth = 0f;
    private Bitmap icon;
    private String levelText;
    private String levelLabel;
    private int iconResId = Color.BLACK;
    private int width, height;
    private Context context;
    private float textSize = 9f;//文本大小
    private int align; //对齐方式
    private boolean needsMeasure = true;
    /**
     * Held weakly so the span does not keep the TextView alive; loadIcon skips the redraw once the
     * view has been collected.
     */
    private WeakReference<TextView> hostView;

    public LevelBadgeSpan(Context mContext, int level, TextView target) {
        init(mContext, level, false, target, 0, ALIGN_CENTER);
    }

    /**
     * @param mContext 上下文
     * @param level    等级
     * @param target   控件
     * @param height   高度
     */
    public LevelBadgeSpan(Context mContext, int level, TextView target, int height) {
        init(mContext, level, false, target, height, ALIGN_CENTER);
    }

    public LevelBadgeSpan(Context mContext, int level, TextView target, int height, int align) {
        init(mContext, level, false, target, height, align);
    }

    public LevelBadgeSpan(Context mContext, int level, boolean addShadow, TextView target) {
        init(mContext, level, addShadow, target, 0, ALIGN_CENTER);
    }

    private void init(Context mContext, int level, boolean addShadow, TextView target, int height, int align) {
        this.context = mContext;
        this.levelText = String.valueOf(level);
        this.levelLabel = String.valueOf(level);
        // A height of 0 selects the default of 19 dp.
        if (height == 0) {
            height = dipToPx(19);
        }
        this.height = height;
        this.align = align;
        this.hostView = new WeakReference<>(target);
        int w = getBaseWidth();
        int h = getBaseHeight();
        if (h > 0) {
            // Width keeps the 96:57 aspect of the source image: at density 2, a height of 38 px
            // gives 96 * 38 / 57 = 64 px.
            this.width = (int) (w * ((float) height / (float) h));
        }
        this.iconResId = getLevelDrawable(level, addShadow);
        postLoadIcon(level, addShadow);
    }

    public int getLevelDrawable(int level, boolean addShadow) {
        // Levels fall into bands of 16 (1–16, 17–32, up to 241–256), each with a plain and a
        // shadow drawable; level 40, for example, lands in the 33–48 band.
        if (level >= 1 && level <= 16) {
            return addShadow ? R.drawable.br_level_1_16_shadow : R.drawable.br_level_1_16;
        }
        if (level >= 17 && level <= 32) {
            return addShadow ? R.drawable.br_level_17_32_shadow : R.drawable.br_level_17_32;
        }
        if (level >= 33 && level <= 48) {
            return addShadow ? R.drawable.br_level_33_48_shadow : R.drawable.br_level_33_48;
        }
        if (level >= 49 && level <= 64) {
            return addShadow ? R.drawable.br_level_49_64_shadow : R.drawable.br_level_49_64;
        }
        if (level >= 65 && level <= 80) {
            return addShadow ? R.drawable.br_level_65_80_shadow : R.drawable.br_level_65_80;
        }
        if (level >= 81 && level <= 96) {
            return addShadow ? R.drawable.br_level_81_96_shadow : R.drawable.br_level_81_96;
        }
        if (level >= 97 && level <= 112) {
            return addShadow ? R.drawable.br_level_97_112_shadow : R.drawable.br_level_97_112;
        }
        if (level >= 113 && level <= 128) {
            return addShadow ? R.drawable.br_level_113_128_shadow : R.drawable.br_level_113_128;
        }
        if (level >= 129 && level <= 144) {
            return addShadow ? R.drawable.br_level_129_144_shadow : R.drawable.br_level_129_144;
        }
        if (level >= 145 && level <= 160) {
            return addShadow ? R.drawable.br_level_145_160_shadow : R.drawable.br_level_145_160;
        }
        if (level >= 161 && level <= 176) {
            return addShadow ? R.drawable.br_level_161_176_shadow : R.drawable.br_level_161_176;
        }
        if (level >= 177 && level <= 192) {
            return addShadow ? R.drawable.br_level_177_192_shadow : R.drawable.br_level_177_192;
        }
        if (level >= 193 && level <= 208) {
            return addShadow ? R.drawable.br_level_193_208_shadow : R.drawable.br_level_193_208;
        }
        if (level >= 209 && level <= 224) {
            return addShadow ? R.drawable.br_level_209_224_shadow : R.drawable.br_level_209_224;
        }
        if (level >= 225 && level <= 240) {
            return addShadow ? R.drawable.br_level_225_240_shadow : R.drawable.br_level_225_240;
        }
        if (level >= 241 && level <= 256) {
            return addShadow ? R.drawable.br_level_241_256_shadow : R.drawable.br_level_241_256;
        }
        // Any level outside 1–256, including 0 and negatives, yields 0.
        return 0;

    }

    private void postLoadIcon(final int level, boolean addShadow) {
        // new Handler() binds to the calling thread's Looper, so the decode runs later on that
        // same thread, after the current message finishes.
        new Handler().post(new BadgeLoadTask(this, level, addShadow));
    }

    final void loadIcon(int level, boolean addShadow) {
        Resources res = context.getResources();
        icon = BitmapFactory.decodeResource(res, getLevelDrawable(level, addShadow));
        if (hostView != null && hostView.get() != null) {
            // Invalidating makes the view redraw, so draw now finds a loaded icon.
            hostView.get().invalidate();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measurement runs only on the first call; the returned width was fixed in init and does
        // not depend on the paint.
        if (needsMeasure) {
            needsMeasure = false;
            measureBounds(paint);
            measureLabel(paint);
        }
        return width;
    }

    private float dipToPxFloat(float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to a whole pixel even though the result is a float.
        return (int) (dip * scale + 0.5f);
    }

    public int dipToPx(float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int MaxDescent = fm.descent;
        int MaxAscent = fm.ascent;
        int old = paint.getAlpha();
        // Nothing is drawn until loadIcon has set the bitmap.
        if (icon == null || icon.isRecycled()) {
            return;
        } else {
            // Scales and centre-crops the icon to width × height; when a new bitmap comes back,
            // the original is recycled and replaced by the scaled copy.
            Bitmap b = ThumbnailUtils.extractThumbnail(icon, width, height);
            if (b != null && icon != b) {
                icon.recycle();
                icon = b;
            }
        }
        final int adjustHeight = height;
        float dy;
        // ALIGN_DEFAULT takes the default branch and sits on the line bottom. For ALIGN_CENTER
        // with baseline y = 100, ascent -30, descent 8 and height 38, dy = (8 + 100 + 100 - 30) /
        // 2 - 19 = 89 - 19 = 70, which centres the badge on the text's vertical middle.
        switch (align) {
            case ALIGN_BOTTOM:
                dy = y - adjustHeight;
                break;
            case ALIGN_TOP:
                dy = top;
                break;
            case ALIGN_CENTER:
                dy = (MaxDescent + y + y + MaxAscent) / 2 - adjustHeight / 2;
                break;
            default:
                dy = bottom - adjustHeight;
                break;
        }
        // The bitmap is drawn fully opaque whatever the paint's alpha, and that alpha is restored
        // right after.
        paint.setAlpha(255);
        if (icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, x, dy, paint);
        }
        paint.setAlpha(old);
        float textsize = dipToPxFloat(textSize);
        if (textsize > 0 && textsize != paint.getTextSize()) {
            paint.setTextSize(textsize);
        }

        // With height 38, tagWidth = 38 * 32 / 57 ≈ 21.3; for width 64 and a label 10 px wide,
        // textStart = 64 - 21.3 - 5 ≈ 37.7, rounded to 38, so the number is centred on a point
        // tagWidth in from the badge's right edge.
        float tagWidth = height * 32.0f / 57; //L V 距 右边边的距离
        float textStart = width - tagWidth - labelTextWidth / 2;
        float xx = Math.round(textStart);
        float yy;
        Paint.FontMetricsInt fm1 = paint.getFontMetricsInt();
        // Centres the font box inside the badge: the badge top plus half the spare height, minus
        // fm1.top (which is negative), lands on the baseline.
        yy = (int) dy + ((adjustHeight) - fm1.bottom + fm1.top) / 2 - fm1.top;
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setShadowLayer(DensityUtils.dp2px(1f), 0, DensityUtils.dp2px(1f), ContextCompat.getColor(BaseApplication.getContext(), R.color.white_20));

        // The shader is cleared so the number draws plain white, then restored so the caller's
        // paint keeps it.
        Shader shader = paint.getShader();
        paint.setShader(null);
        canvas.drawText(this.levelLabel, x + xx, yy, paint);
        paint.setShader(shader);
    }

    /**
     * levelText and levelLabel hold the same number string, so both widths come out equal; draw
     * reads only labelTextWidth.
     */
    private float measureLabel(Paint paint) {
        float textsize = dipToPxFloat(textSize);
        if (textsize > 0 && textsize != paint.getTextSize()) {
            paint.setTextSize(textsize);
        }
        levelTextWidth = paint.measureText(levelText, 0, levelText.length());
        labelTextWidth = paint.measureText(levelLabel, 0, levelLabel.length());
        return width;
    }

    /**
     * Text bounds use the same 9 dp size as draw, so the heights match the drawn text.
     */
    private float measureBounds(Paint paint) {
        //计算文本矩形
        Rect levelTextRect = new Rect();
        float textsize = dipToPxFloat(textSize);
        if (textsize > 0 && textsize != paint.getTextSize()) {
            paint.setTextSize(textsize);
        }
        paint.getTextBounds(levelText, 0, levelText.length(), levelTextRect);
        levelTextHeight = levelTextRect.height();
        paint.getTextBounds(levelLabel, 0, levelLabel.length(), levelTextRect);
        labelTextHeight = levelTextRect.height();
        return height;
    }

    //图片宽度
    public int getBaseWidth() {
        // Pixel size of the source badge artwork, used in init only for the aspect ratio.
        return 96;
    }

    //图片高度
    public int getBaseHeight() {
        return 57;
    }
}
