/*
 * Drawee image view whose height is derived from its width. onMeasure replaces the height spec
 * with an exact height equal to the width divided by aspectRatio, rounded to the nearest pixel.
 * The XML constructors read the ratio from the FixSimpleDraweeView styleable, and it stays 1 (a
 * square) when the attribute is absent or the hierarchy constructor is used.
 */
package com.dalnolia.live.tv.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.AppResources;

public class FixSimpleDraweeView extends SimpleDraweeView {

    float aspectRatio = 1;

    public FixSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FixSimpleDraweeView);
        aspectRatio = typedArray.getFloat(0, aspectRatio);
        typedArray.recycle();
    }

    public FixSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FixSimpleDraweeView);
        aspectRatio = typedArray.getFloat(0, aspectRatio);
        typedArray.recycle();
    }

    public FixSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        // No attributes are read here, so aspectRatio keeps its default of 1.
        super(context, hierarchy);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        // Float rounding: 300 px wide at a ratio of 1.5 gives 200 + 0.5, which truncates to 200.
        int heightSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio + 0.5f), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
