package cn.com.norvarex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress bar (0-100): the reached part in one colour, optionally the rest in
 * another (mDrawUnreachedBar), optionally the percentage as text at the reached end. With
 * mIsReachedBarOnTop the bar sits at the top edge of the view.
 */
public class NumberProgressBar extends View {

    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    public boolean mDrawUnreachedBar = true;
    public boolean mIsReachedBarOnTop = false;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private int progress;
    private boolean textVisible = true;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10 * density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        textVisible = visibility == ProgressTextVisibility.Visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(Math.max(barHeight, textVisible ? textPaint.descent() - textPaint.ascent() : 0))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = mIsReachedBarOnTop ? getPaddingTop() : (getHeight() - barHeight) / 2f;
        String text = progress + "%";
        float textWidth = textVisible ? textPaint.measureText(text) : 0;
        float reachedEnd = left + (right - left - textWidth) * progress / 100f;
        canvas.drawRect(left, top, reachedEnd, top + barHeight, reachedPaint);
        if (textVisible) {
            float baseline = top + barHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, reachedEnd, baseline, textPaint);
        }
        if (mDrawUnreachedBar) {
            canvas.drawRect(reachedEnd + textWidth, top, right, top + barHeight, unreachedPaint);
        }
    }
}
