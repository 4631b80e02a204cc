/*
 * Layout whose height is forced to half of the parent-offered height minus vertical padding, while
 * the width spec passes through unchanged.
 */
package com.dalnolia.live.tv.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度为测量高度（去除内边距）的一半
 */
public class HalfFrameLayout extends RelativeLayout {

    public HalfFrameLayout(Context context) {
        super(context);
    }


    public HalfFrameLayout(Context context, double aspectRatio) {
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
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        // Integer halving floors odd sizes: an offered 801 px with 20 px of top and bottom padding
        // leaves 761, which gives an exact height of 380.
        int height = heightSize / 2;
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
