/*
 * A frame layout whose height is forced from its width and a width-to-height ratio, which defaults
 * to 16:9. The ratio can come from a constructor argument, from the first attribute of the
 * layout's styleable, or from setRatio, which requests a new layout so the next measure uses the
 * new value.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.AppResources;

public class FixProportionFrameLayout extends FrameLayout {

    double ratio = 16.0 / 9.0;

    public FixProportionFrameLayout(Context context) {
        super(context);
    }

    public FixProportionFrameLayout(Context context, double radio) {
        super(context);
        this.ratio = radio;
    }

    public FixProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.FixProportionFrameLayout);
        // Index 0 of the styleable is read as a float, and the current 16:9 default is kept when
        // the attribute is absent.
        ratio = a.getFloat(0, (float) ratio);
        a.recycle();
    }

    public FixProportionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.FixProportionFrameLayout);
        ratio = a.getFloat(0, (float) ratio);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the available width divided by the ratio
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / ratio + 0.5), MeasureSpec.EXACTLY);
        // Example: a 1080 px width with no horizontal padding gives 1080 / 1.777… = 607.5, and
        // adding 0.5 rounds it to an exact height of 608 px; vertical padding is not added on top.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}
