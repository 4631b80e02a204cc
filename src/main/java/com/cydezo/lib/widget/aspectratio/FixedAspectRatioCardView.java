package com.cydezo.lib.widget.aspectratio;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

/** A card whose height follows its width at a fixed ratio (width / height, 16:9 unless set). */
public class FixedAspectRatioCardView extends CardView {

    private float aspectRatio = 16f / 9f;

    public FixedAspectRatioCardView(Context context) {
        super(context);
    }

    public FixedAspectRatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(float widthOverHeight) {
        if (widthOverHeight > 0) {
            aspectRatio = widthOverHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED && width > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
