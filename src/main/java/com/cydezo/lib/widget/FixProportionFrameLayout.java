/*
 * A FrameLayout that sets its height from its width and a width-to-height ratio. The default is
 * 16:9, and the framewhratio attribute or setRatio can change it. While the ratio is enabled,
 * onMeasure replaces the height spec with an exact size; otherwise it measures normally.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixProportionFrameLayout extends FrameLayout {

  /**
   * Width divided by height.
   */
  private double ratio         = 16 / 9.0;
  private boolean enableRatio = true;

  public FixProportionFrameLayout(Context context) {
    super(context);
  }

  public FixProportionFrameLayout(Context context, double ratio) {
    super(context);
    this.ratio = ratio;
  }

  public FixProportionFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixProportionFrameLayout);
    // The attribute is read as a float, so the default is narrowed to float and widened back.
    ratio = array.getFloat(R.styleable.FixProportionFrameLayout_framewhratio, (float) ratio);
    array.recycle();
  }

  public FixProportionFrameLayout(Context context, AttributeSet attrs,
          int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixProportionFrameLayout);
    ratio = array.getFloat(R.styleable.FixProportionFrameLayout_framewhratio, (float) ratio);
    array.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is content width over ratio, rounded to nearest; e.g. width 1080, no padding and 16/9
    // give 607.5 + 0.5, truncated to 608.
    super.onMeasure(widthMeasureSpec,
            enableRatio ? MeasureSpec.makeMeasureSpec((int) ((MeasureSpec.getSize(widthMeasureSpec) -
                    getPaddingLeft() - getPaddingRight()) / ratio + 0.5), MeasureSpec.EXACTLY) :
                    heightMeasureSpec);
  }

  public void setEnableRatio(boolean enableRatio) {
    // Does not request layout, so the change applies at the next measure pass.
    this.enableRatio = enableRatio;
  }

  public void setRatio(double ratio) {
    enableRatio = true;
    this.ratio = ratio;
    // Requests layout so the new ratio is measured straight away.
    requestLayout();
  }
}
