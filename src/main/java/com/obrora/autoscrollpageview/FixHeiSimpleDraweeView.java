/*
 * Image view that sets its own height from its width: the measured width minus horizontal padding
 * is divided by a stored aspect ratio and handed to the superclass as an exact height. The ratio
 * comes from the constructor argument or from the first entry of the FixHeiImageView styleable,
 * and is 2 for the context-only constructor.
 */
package com.obrora.autoscrollpageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.AppResources;

public class FixHeiSimpleDraweeView extends SimpleDraweeView {
    private double aspectRatio = 0.0;

    public FixHeiSimpleDraweeView(Context context) {
        super(context);
        aspectRatio = 2;
    }

    public FixHeiSimpleDraweeView(Context context, double aspectRatio) {
        super(context);
        this.aspectRatio = aspectRatio;
    }

    public FixHeiSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context
                .obtainStyledAttributes(attrs, AppResources.Styleables.FixHeiImageView);
        // Index 0 of the styleable; with the attribute absent the ratio is 1, which makes the view
        // square.
        float ratio = attributes.getFloat(0, 1);
        aspectRatio = ratio;
        attributes.recycle();
    }

    public FixHeiSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context
                .obtainStyledAttributes(attrs, AppResources.Styleables.FixHeiImageView);
        float ratio = attributes.getFloat(0, 1);
        aspectRatio = ratio;
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom()
                - getPaddingTop();

        // The width variable is reused to hold the height, rounded to nearest: a 720 px width with
        // no padding and ratio 2 gives 360.5, cast to 360.
        width = (int) (width / aspectRatio + 0.5);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }
}
