/*
 * Draws a level label as text over a background, with a gradient bar that fills from the right
 * edge by a percentage. setLevelText builds the label with a level badge and stores the
 * percentage. It samples one pixel of the level's bitmap to set the gradient's two colors and
 * marks the shader for rebuilding. onDraw then paints the background, the bar and finally the
 * text.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.widget.image.LevelDrawable;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.stream.R;

public class LevelProgressView extends AppCompatTextView {

    private static final int FULL_ALPHA = 255;
    private static final int LOW_ALPHA = 48;

    private Paint paint;
    private int startColor = Color.CYAN;
    private int endColor = 0;
    private int progress;
    private boolean needRefresh = true;
    private Drawable backgroundDrawable;
    private Shader gradientShader;

    public LevelProgressView(Context context) {
        this(context, null);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // Software layering keeps the SRC_ATOP paint compositing against what this view has
        // already drawn in its own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        backgroundDrawable = getResources().getDrawable(R.drawable.background_user_level_notify);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // SRC_ATOP draws the bar only where the background drawable left non-transparent pixels,
        // so the bar takes the background's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * The badge span receives levelText, which may be another TextView. The stored progress is
     * read as a percentage in onDraw.
     */
    public void setLevelText(String label, int level, int progress, TextView levelText) {
        LevelDrawable drawable = LevelDrawable.createDefaultLevelDrawable(getContext(), level);

        CharSequence labelText = new Spannable.Builder(getContext())
                .appendText(label)
                .appendUserLevel(new LevelBadgeSpan(getContext(), level, levelText))
                .setImageHeight(DensityUtilsAliases.dpToPx(12.0f))
                .build();
        this.progress = progress;
        setText(labelText);
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null) {
            // Pixel (6,6) is sampled, so a level bitmap smaller than 7×7 throws. Without a bitmap
            // the previous colors remain.
            int color = bitmap.getPixel(6,6);
            // Example: pixel 0xFF3366CC gives startColor 0xFF3366CC and endColor 0x303366CC, which
            // is the same color at alpha 48 of 255.
            this.startColor = withAlpha(color, FULL_ALPHA);
            this.endColor =  withAlpha(color, LOW_ALPHA);
            needRefresh = true;
        }
    }

    /**
     * The older live room's form: the label and level badge go into this view itself; a missing
     * level or percent counts as 0.
     */
    public void showLevel(String label, Integer level, Integer percent) {
        setLevelText(label, level == null ? 0 : level, percent == null ? 0 : percent, this);
    }

    private static int withAlpha(int baseColor, int alpha) {
        return Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.setBounds(0, 0, width, height);
            this.backgroundDrawable.draw(canvas);
        }

        // needRefresh is never set back to false here, so the shader is rebuilt on every draw once
        // it is set. This also keeps the gradient in step with width changes.
        if (gradientShader == null || needRefresh) {
            // The gradient spans the full width from x=0 to width, not only the bar, so a short
            // bar shows only the fainter right end.
            gradientShader = new LinearGradient(
                    0, 0, width, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        }
        paint.setShader(gradientShader);
        // Example: with width 200 and progress 30 the bar runs from x=140 to x=200. Progress 0
        // draws an empty rectangle, and values above 100 start left of the view, which is then
        // fully covered.
        canvas.drawRect(width - progress / 100.0F * width, 0, width, height, paint);

        // The text is drawn last so it sits above the bar.
        super.onDraw(canvas);
    }
}
