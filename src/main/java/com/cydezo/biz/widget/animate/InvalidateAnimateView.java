/*
 * Redraws on the UI thread by calling postInvalidate from each onDraw while running is true. Each
 * pass hands drawFrame the size last reported by onSizeChanged.
 */
package com.cydezo.biz.widget.animate;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * 通过View+postInvalidate()循环绘制
 */
public class InvalidateAnimateView extends View {

    private boolean running = false;
    /**
     * Stay 0 until the first onSizeChanged, so earlier draws receive a 0x0 size.
     */
    private int viewWidth;
    private int viewHeight;

    public InvalidateAnimateView(Context context) {
        super(context);
    }

    public InvalidateAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvalidateAnimateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InvalidateAnimateView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw
        drawFrame(canvas, viewWidth, viewHeight);

        // Requesting the next draw from inside onDraw keeps frames coming as long as the view is
        // drawn.
        if (running) {
            postInvalidate();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        viewHeight = height;
    }

    public void start() {
        running = true;
        postInvalidate();
    }

    public void stop() {
        // The frame already requested is still drawn; the loop ends after it because running is
        // false.
        running = false;
    }

    /**
     * Hook for subclasses; the default draws nothing.
     */
    public void drawFrame(Canvas canvas, int width, int height) { }

}
