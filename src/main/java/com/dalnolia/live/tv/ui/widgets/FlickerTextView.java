/*
 * Draws its text with a white-to-red horizontal gradient that slides across the view. It does this
 * by shifting the shader's matrix on every draw and scheduling the next redraw.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class FlickerTextView extends TextView {
    private static final String TAG = FlickerTextView.class.getSimpleName();

    private Paint textPaint;
    private Paint bgPaint;
    private LinearGradient gradient;
    private int width;
    private Matrix matrix;
    private int offset;

    public FlickerTextView(Context context) {
        super(context, null);
    }

    public FlickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        bgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is built once, on the first size change that finds width still 0; later
        // resizes keep the first width.
        if(width == 0){

            width = getMeasuredWidth();
            textPaint = getPaint();
            gradient = new LinearGradient(0, 0, width, 0,
                    new int[]{Color.WHITE,Color.RED}, null,
                    Shader.TileMode.CLAMP);
            textPaint.setShader(gradient);
            matrix = new Matrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.matrix != null){
            // Each frame moves the gradient by a fifth of the width and wraps it around. Example:
            // with width 500 the offset goes 100, 200, up to 1000, then 1100 exceeds 1000 and
            // jumps to -500. CLAMP fills text outside the gradient with the end colors.
            this.offset =this.offset + width/5;
            if(offset > width*2){
                offset = -width;
            }
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            // Redrawing every 40 ms keeps the animation running for as long as the view is drawn.
            postInvalidateDelayed(40);
        }
    }

}
