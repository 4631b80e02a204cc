/*
 * Lays out like a RelativeLayout but forces its height to exactly half of the offered height, less
 * the vertical padding.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HalfFrameLayout extends RelativeLayout {

    public HalfFrameLayout(Context context) {
        super(context);
    }

    public HalfFrameLayout(Context context, double ratio) {
        super(context);
    }

    public HalfFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For an offered height of 400 with 10 padding top and bottom, (400 - 20) / 2 = 190 is
        // passed on as an EXACTLY spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop())/2, MeasureSpec.EXACTLY));
    }
}
