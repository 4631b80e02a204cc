/*
 * A ProgressBar with max 100 and a drawable background that, on each draw, works out a horizontal
 * marker position from the progress fraction and a rect around it. ringWidth and ringPadding hold
 * dp values until the constructor converts them to pixels. onMeasure caches the width that onDraw
 * uses.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalnolia.live.tv.R;
import com.util.DensityUtils;

public class CircleProgressBar extends ProgressBar {
    private Paint paint;

    private int ringWidth = 12;

    private int ringPadding = 2;

    private Context context;

    private int measuredWidth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        convertToPixels();
        initPaint();
    }

    public void initPaint() {
        setHorizontalScrollBarEnabled(true);
        setMax(100);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.main_mine_progress_alpha20));

        setProgressDrawable(getResources().getDrawable(R.drawable.circle_progress_back));
    }

    /**
     * Converts in place, so a second call would scale the already converted pixels again.
     */
    public void convertToPixels() {
        ringWidth = DensityUtils.dpToPx(context, ringWidth);
        ringPadding = DensityUtils.dpToPx(context, ringPadding);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Multiplying by 1f forces float division; progress 30 of 100 gives 0.3.
        float progress = getProgress() * 1f / getMax();
        // With a measured width of 200 px and a fraction of 0.3, x is 60.
        float x = measuredWidth * progress;

        // The rect is about ringWidth wide around x and runs from ringPadding to ringPadding plus
        // ringWidth down from the top.
        RectF dst = new RectF(x - ringWidth / 2 + 1.5f, 0 + ringPadding,
                x + ringWidth / 2, ringWidth + ringPadding);
    }
}
