/*
 * Draws a badge inside text: a background bitmap scaled to a fixed size, with a short white label
 * on top, in place of the covered characters. init sizes the badge from its height, level and
 * label length, then starts an RxJava load of the bitmap. The load runs on an io thread and writes
 * the bitmap field; the main thread then invalidates the TextView so draw runs again. getSize
 * measures once and reports the computed width, and draw paints nothing while bitmap is unset.
 */
package com.cydezo.biz.spannable.span;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;
import android.util.Pair;
import android.widget.TextView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.spannable.R;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * 背景图加文字的勋章
 */

public class BadgeSpan extends ReplacementSpan {
    /**
     * Values for align; draw treats any value other than ALIGN_BASELINE, ALIGN_TOP or ALIGN_CENTER
     * like ALIGN_BOTTOM.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_CENTER = 3;

    private static final String TAG = "o";

    private static final int DEFAULT_SIZE = DensityUtils.dp2px(19.0F);

    /**
     * Held weakly so the span, which the load pipeline keeps alive until it ends, does not keep
     * the TextView alive; invalidateView skips the call once the view is cleared.
     */
    private WeakReference<TextView> textViewRef;
    private Context context;
    private Bitmap bitmap;
    private String text;
    private int width;
    private int height;
    private int align = ALIGN_CENTER;
    private Typeface typeface;
    private int textHeight = 0;
    private float textWidth = 0;
    private boolean needsMeasure = true;
    /**
     * Horizontal offset from the span's x where the label starts; init sets it to the badge
     * height.
     */
    private int drawSize;
    private float textSize;
    private float textOffsetX;

    public BadgeSpan(Context context, String text, int level, TextView textView) {
        drawSize = DEFAULT_SIZE;
        textSize = 9.0f;
        init(context, text, level, textView, 0, 0, ALIGN_CENTER);
    }

    public BadgeSpan(Context context, String text, int level, TextView textView, int width, int height) {
        drawSize = DEFAULT_SIZE;
        textSize = 9.0f;
        init(context, text, level, textView, width, height, ALIGN_CENTER);
    }

    public BadgeSpan(Context context, String text, int level, TextView textView, int width, int height, int align) {
        drawSize = DEFAULT_SIZE;
        textSize = 9.0f;
        init(context, text, level, textView, width, height, align);
    }

    private void init(Context context, String text, int level, TextView textView, int width, int height, int align) {
        this.context = context;
        this.text = text;
        this.height = height;
        this.align = align;
        textViewRef = new WeakReference<>(textView);
        // A height of 0 means DEFAULT_SIZE; a negative height skips the sizing below, leaving
        // width at 0, so getSize reserves no space.
        if (this.height == 0) {
            this.height = DEFAULT_SIZE;
        }
        if (this.height > 0) {
            this.width = calcWidth(this.height, level, text.length());
            drawSize = this.height;
            // The 9 text size scales with the height and is capped at 10; e.g. twice DEFAULT_SIZE
            // gives 18, cut to 10.
            textSize = textSize * this.height / DEFAULT_SIZE;
            if (textSize > 10) {
                textSize = 10;
            }
        }
        loadTypeface(context);
        loadBitmap(text, level);
    }

    private void invalidateView() {
        Logger.e(TAG, (Object) ("invalidateNext ... " + System.currentTimeMillis()));
        if (textViewRef != null && textViewRef.get() != null) {
            textViewRef.get().invalidate();
        }
    }

    private void loadTypeface(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/valuable.otf");
    }

    @SuppressLint("CheckResult")
    private void loadBitmap(String text, int level) {
        // The pair carries label and level through the chain: doOnNext loads on an io thread, then
        // the emission moves to the main thread to invalidate the view. Errors reach ErrorConsumer
        // and are dropped, so bitmap stays null.
        Observable.just(Pair.create(text,level))
                .observeOn(Schedulers.io())
                .doOnNext(new LoadBitmapConsumer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InvalidateConsumer(this), ErrorConsumer.INSTANCE);
    }

    final void onBitmapLoaded(Pair<String, Integer> pair) throws Exception {
        bitmap = ValuableIconDrawable.loadBitmap(context, pair.first.length(), pair.second);
    }

    final void onLoadComplete(Pair<String, Integer> pair) throws Exception {
        invalidateView();
    }

    static final void ignoreError(Throwable t) throws Exception {
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measurement happens only on the first call and sets the paint's text size as a side
        // effect.
        if (needsMeasure) {
            needsMeasure = false;
            measureTextHeight(paint);
            measureTextWidth(paint);
            applyPaint(paint);
        }
        // The width comes from calcWidth, not the measured text; fm is left unchanged, so the
        // line's metrics are not altered.
        return width;
    }

    private void applyPaint(Paint paint) {
        // Set font size justfit icon
        float expectSize = dpToPx(textSize);
        if (expectSize > 0 && expectSize != paint.getTextSize()) {
            paint.setTextSize(expectSize);
        }
        if(text.length()<6){
            // Shifts a label shorter than six characters by half the width of the missing ones,
            // using the average character width; e.g. four characters measuring 40 px give (6 - 4)
            // * 40 / 2 / 4 = 10 px.
            textOffsetX=(6-text.length())*paint.measureText(text,0,text.length())/2/text.length();
        }


    }

    private float dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest whole pixel; e.g. 9 dp at density 3 gives 27.5, truncated to 27.
        return  (int) (dp * scale + 0.5f);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int save = paint.getAlpha();
        // Before the load sets bitmap, or after recycle, the span keeps its width but draws
        // nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // When a different, scaled bitmap comes back, the original is recycled and replaced, so
        // later draws reuse the scaled copy.
        Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        if (bm != null && bitmap != bm) {
            bitmap.recycle();
            bitmap = bm;
        }
        float pivotY;
        switch (align) {
            case ALIGN_BASELINE:
                pivotY = y - height;
                break;
            case ALIGN_TOP:
                pivotY = top;
                break;
            case ALIGN_CENTER:
                // Centers on the midpoint of ascent and descent around the baseline; e.g. y 100,
                // ascent -30, descent 8 give (8 + 200 - 30) / 2 = 89, minus half the height.
                pivotY = (fm.descent + y + y + fm.ascent) / 2 - height / 2;
                break;
            default:
                pivotY = bottom - height;
                break;
        }
        // The background is drawn fully opaque; the saved alpha returns before the label is drawn.
        paint.setAlpha(255);
        // draw background
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, pivotY, paint);
        }
        paint.setAlpha(save);
        // draw text
        applyTextStyle(paint);
        float expectSize = dpToPx(textSize);
        if (expectSize > 0 && expectSize != paint.getTextSize()) {
            paint.setTextSize(expectSize);
        }
        // Set text y offset
        Paint.FontMetricsInt textfm = paint.getFontMetricsInt();
        // Centers the text's top-to-bottom box in the badge; with height 57, top -30 and bottom 8
        // the baseline is pivotY + (57 - 38) / 2 + 30 = pivotY + 39.
        y = (int) pivotY + (height - textfm.bottom + textfm.top) / 2 - textfm.top;
        Shader shader = paint.getShader();
        // The shader is cleared so the label is plain white, then restored.
        paint.setShader(null);
        canvas.drawText(this.text, drawSize + x +textOffsetX, y, paint);
        paint.setShader(shader);
    }

    private void applyTextStyle(Paint paint) {
        // Color, typeface, shadow and text size stay on the shared paint after draw returns; only
        // alpha and shader are restored.
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface == null ? Typeface.DEFAULT_BOLD : typeface);
        paint.setShadowLayer(DensityUtils.dp2px(1.0F), DensityUtils.dp2px(1.0F), DensityUtils.dp2px(1.0F), ContextCompat.getColor(BaseApplication.getContext(), R.color.white_16));
    }

    private float measureTextWidth(Paint paint) {
        float expectSize = dpToPx(textSize);
        if (expectSize > 0 && expectSize != paint.getTextSize()) {
            paint.setTextSize(expectSize);
        }
        textWidth = paint.measureText(text, 0, text.length());
        return width;
    }

    private float measureTextHeight(Paint paint) {
        Rect bounds = new Rect();
        float expectSize = dpToPx(textSize);
        if (expectSize > 0 && expectSize != paint.getTextSize()) {
            paint.setTextSize(expectSize);
        }
        paint.getTextBounds(text, 0, text.length(), bounds);
        textHeight = bounds.height();
        return height;
    }

    /**
     * Width is height times a ratio over 57: levels 2 and 3 use 164, 177, 194 or 212 for up to 5,
     * 6, 7 and 8 or more characters; level 5 uses 164 up to 5, else 177; other levels use 177 up
     * to 6, then 194, then 212. Integer division truncates: height 50 with 177 gives 8850 / 57 =
     * 155.
     */
    private int calcWidth(int height, int level, int length) {
        int width;
        if (level == 2 || level == 3) {
            if (length >= 8) {
                width = height * 212 / 57;
            } else if (length <= 5) {
                width = height * 164 / 57;
            } else if (length == 6) {
                width = height * 177 / 57;
            } else {
                width = height * 194 / 57;
            }
        } else if (level == 5) {
            if (length <= 5) {
                width = height * 164 / 57;
            } else {
                width = height * 177 / 57;
            }
        } else {
            if (length >= 8) {
                width = height * 212 / 57;
            } else if (length <= 6) {
                width = height * 177 / 57;
            } else {
                width = height * 194 / 57;
            }
        }
        return width;
    }

    /**
     * Nothing here reloads the bitmap, so draw stops drawing unless a load still in progress sets
     * it again.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
