package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width at a set ratio (width / height), e.g. 16:9 for the
 * portrait player. With no ratio set it measures like a plain FrameLayout.
 */
public class FixHeiFrameLayout extends FrameLayout {

    private double ratio;

    public FixHeiFrameLayout(Context context) {
        super(context);
    }

    public FixHeiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixHeiFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio + 0.5), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
