/*
 * Sizes a SimpleDraweeView so that its height follows its width by a fixed aspect ratio read from
 * XML.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.AppResources;

public class FixSimpleDraweeView extends SimpleDraweeView {
    /**
     * Width divided by height. It stays 1 when the attribute is absent or the hierarchy
     * constructor is used.
     */
    float aspectRatio = 1;
    public FixSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.FixSimpleDraweeView);
        // Index 0 is the first attribute of the FixSimpleDraweeView styleable.
        aspectRatio = ta.getFloat(0, aspectRatio);
        ta.recycle();
    }
    public FixSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.FixSimpleDraweeView);
        aspectRatio = ta.getFloat(0, aspectRatio);
        ta.recycle();
    }
    public FixSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()-getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) -getPaddingBottom() - getPaddingTop();
        // Height is forced to the width minus padding divided by the ratio, rounded, and the width
        // spec passes through unchanged. Example: a 300 px width with 10 px padding on each side
        // and a ratio of 1.5 gives 280 / 1.5 = 186.67, and adding 0.5 then truncating gives 187.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(width/aspectRatio+0.5f), MeasureSpec.EXACTLY));
    }
}
