/*
 * Image view whose height is always 154 dp, converted to pixels by DimenUtil, whatever the parent
 * allows, while the width spec goes to the superclass unchanged. Constructors store an aspect
 * ratio, taken from the argument, from index 0 of the FixHeiImageView styleable (default 1), or 2
 * for the context-only form, but measuring does not read it.
 */
package com.obrora.autoscrollpageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.AppResources;
import com.cydezo.lib.util.DimenUtil;

public class GameFixHeiSimpleDraweeView extends SimpleDraweeView {

    private double aspectRatio = 0;
    public GameFixHeiSimpleDraweeView(Context context) {
        super(context);
        aspectRatio = 2;
    }

    public GameFixHeiSimpleDraweeView(Context context, double aspectRatio) {
        super(context);
        this.aspectRatio = aspectRatio;
    }

    public GameFixHeiSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context
                .obtainStyledAttributes(attrs, AppResources.Styleables.FixHeiImageView);
        float ratio = attributes.getFloat(0, 1);
        aspectRatio = ratio;
        attributes.recycle();
    }

    public GameFixHeiSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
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

        // Passing the height as EXACTLY makes the superclass use it as the final measured height,
        // so banner pages match the 154 dp height that GameAutoScrollPageView also forces on
        // itself.
        int height = DimenUtil.dp2px(154.0F);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }
}
