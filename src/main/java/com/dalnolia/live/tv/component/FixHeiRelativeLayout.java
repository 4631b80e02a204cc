/*
 * Sizes a RelativeLayout so its height follows its width. onMeasure ignores the height the parent
 * offers and measures the children against an exact height: the width inside the padding divided
 * by aspectRatio. The ratio comes from the first attribute of the FixHeiRelativeLayout styleable,
 * from a constructor argument, or falls back to 2.1818.
 */
package com.dalnolia.live.tv.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.AppResources;

/**
 * 高度完全根据宽度进行计算，用于解决保持高宽比不变问题
 */
public class FixHeiRelativeLayout extends RelativeLayout {

    /**
     * Width-to-height ratio used by onMeasure; the no-argument and styleable constructors default
     * it to 2.1818.
     */
    private double aspectRatio = 0;

    public FixHeiRelativeLayout(Context context) {
        super(context);
        aspectRatio = 2.1818;
    }

    public FixHeiRelativeLayout(Context context, double aspectRatio) {
        super(context);
        this.aspectRatio = aspectRatio;
    }

    public FixHeiRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FixHeiRelativeLayout);
        // Index 0 of the styleable array is the ratio attribute; recycle hands the pooled
        // TypedArray back after the single read.
        aspectRatio = typedArray.getFloat(0, 2.1818f);
        typedArray.recycle();
    }

    public FixHeiRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FixHeiRelativeLayout);
        aspectRatio = typedArray.getFloat(0, 2.1818f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1080 / 2.1818 is about
        // 495.004, and adding 0.5 then truncating gives 495.
        int heightSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio + 0.5), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
