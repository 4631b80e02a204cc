/*
 * Keeps a frame layout at a fixed aspect ratio by deriving its height from its measured width. The
 * default ratio is 16:9; XML attributes override it in the constructor, and setAspectRatio changes
 * it at runtime.
 */
package com.lanvenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanvenix.AppResources;

public class ScaleFrameLayout extends FrameLayout {
    
    private static final int DEFAULT_ASPECT_X = 16;
    private static final int DEFAULT_ASPECT_Y = 9;
    
    private int aspectX = DEFAULT_ASPECT_X;
    private int aspectY = DEFAULT_ASPECT_Y;
    
    
    public ScaleFrameLayout(Context context) {
        this(context, null);
    }
    
    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.ClawScaleFrameLayout);
        aspectX = ta.getInteger(AppResources.StyleableRes.ClawScaleFrameLayout_aspectX, DEFAULT_ASPECT_X);
        aspectY = ta.getInteger(AppResources.StyleableRes.ClawScaleFrameLayout_aspectY, DEFAULT_ASPECT_Y);
        ta.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is (width − left padding − right padding) × aspectY / aspectX, forced as
        // EXACTLY. For example, a width of 1080 with no padding at 16:9 gives 1080 × 9 / 16 = 607
        // after integer division. aspectX must not be zero, and vertical padding is not added to
        // the height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) * aspectY / aspectX,
                        MeasureSpec.EXACTLY));
    }
    
    /**
     * requestLayout makes onMeasure run again with the new ratio.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        requestLayout();
    }
}
