/*
 * Draws a black vertical gradient one horizontal line per pixel row, its opacity running between
 * two percentages read from attributes. shadowStart and shadowEnd are clamped to 0 to 100 and
 * turned into a base alpha plus a per-row step. Without reverse the top row uses shadowStart and
 * the bottom uses shadowEnd; reverse swaps the ends.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.R;

/**
 * 透明渐变阴影
 */
public class ShadowView extends View {
    /**
     * The paint is static, so every instance shares it and sets its alpha afresh on each row.
     */
    private static final Paint shadowPaint = new Paint();
    private int shadowStart = 15;
    private int shadowEnd = 0;

    private boolean reverse;

    static {
        shadowPaint.setColor(0xff000000);
    }

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        reverse = a.getBoolean(0, false);
        shadowStart = a.getInt(3, 15);
        if (shadowStart < 0) {
            shadowStart = 0;
        }
        if (shadowStart > 100) {
            shadowStart = 100;
        }

        shadowEnd = a.getInt(4, 0);
        if (shadowEnd < 0) {
            shadowEnd = 0;
        }
        if (shadowEnd > 100) {
            shadowEnd = 100;
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: height 100, start 15, end 0 gives a spacing of 38.25, a base of 0 and a step of
        // 0.3825. Without reverse, row 0 gets alpha 38 and row 99 gets 0.
        float alphaSpace = 255 * (shadowStart - shadowEnd) / 100f;
        float alphaBase = 255 * shadowEnd / 100f;
        float alpha = alphaSpace / getHeight();
        // When start equals end the step is 0 and is replaced by 1, so alpha rises by one per row
        // instead of staying flat.
        if (alpha == 0) {
            alpha = 1;
        }
        for (int i = 0; i < getHeight(); i++) {
            if (reverse) {
                shadowPaint.setAlpha(Float.valueOf(alphaBase + i * alpha).intValue());
            } else {
                shadowPaint.setAlpha(Float.valueOf(alphaBase + (getHeight() - i) * alpha).intValue());
            }
            canvas.drawLine(0, i, getWidth(), i, shadowPaint);
        }
    }
}
