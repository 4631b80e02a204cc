/*
 * A TextView whose text is painted with a white-to-red horizontal gradient that slides across it.
 * onSizeChanged builds a gradient one view-width long and installs it as the text paint's shader.
 * Each onDraw then shifts the gradient right by a fifth of the width, wrapping to minus the width
 * once the offset passes twice the width. It schedules the next frame 40 ms later.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FlickerTextView extends AppCompatTextView {
  private static final String TAG       = "FlickerTextView";
  private Paint                      paint;
  private Paint textPaint;  //当前界面上的文字画笔
  private LinearGradient             gradient;
  private int                        translateX;  //用于转换的X偏移量
  private int                        viewWidth; //当前控件宽度
  private Matrix                     gradientMatrix; //渐变矩阵，方便操作偏移量

  public FlickerTextView(Context context) {
    super(context, null);
  }

  public FlickerTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initPaint(context, attrs);
  }

  private void initPaint(Context context, AttributeSet attrs) {
    paint = new Paint();
    paint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Runs only while viewWidth is still 0, so later resizes keep the first width and gradient.
    if (viewWidth == 0) {
      viewWidth = getMeasuredWidth();
      textPaint = getPaint();
      // CLAMP extends the end colours beyond the gradient, so shifting it leaves solid white or
      // red outside the ramp.
      gradient = new LinearGradient(0, 0, viewWidth, 0,
              new int[]{0xFFFFFFFF, 0xFFFF0000}, null,
              Shader.TileMode.CLAMP);
      textPaint.setShader(gradient);
      gradientMatrix = new Matrix();
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (gradientMatrix != null) {
      // e.g. width 500 steps 100 at a time up to 1000, then 1100 wraps to -500; the 16 positions
      // from -500 to 1000 make one sweep of 640 ms.
      translateX += viewWidth / 5;
      if (translateX > 2 * viewWidth) {
        translateX = -viewWidth;
      }
      gradientMatrix.setTranslate(translateX, 0);
      gradient.setLocalMatrix(gradientMatrix);
    }
    // The redraw loop is scheduled on every draw, with or without a gradient.
    postInvalidateDelayed(40);
  }
}
