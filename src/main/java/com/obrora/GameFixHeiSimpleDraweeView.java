/*
 * Image view for banner pages whose height is always exactly 154dp and whose width follows the
 * parent spec. An aspect ratio is stored at construction: 2.0 by default, the given value when
 * built from code, or styleable index 0 (default 1.0) when inflated from XML.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.AppResources;
import com.util.DensityUtils;

public class GameFixHeiSimpleDraweeView extends SimpleDraweeView {

    /**
     * the aspect ratio
     */
    private double aspectRatio = 0;

    public GameFixHeiSimpleDraweeView(Context context) {
        super(context);
        aspectRatio = 2.0d;
    }

    /**
     * Used by the banner adapter, which passes in its configured ratio.
     */
    public GameFixHeiSimpleDraweeView(Context context, double ratio) {
        super(context);
        aspectRatio = ratio;
    }

    public GameFixHeiSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                AppResources.StyleableAttrs.FixHeiImageView);
        aspectRatio = array.getFloat(0, 1.0f);
        array.recycle();
    }

    public GameFixHeiSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                AppResources.StyleableAttrs.FixHeiImageView);
        aspectRatio = array.getFloat(0, 1.0f);
        array.recycle();
    }

    /**
     * The height spec is replaced by an exact 154dp converted to pixels, and the width spec passes
     * to the parent unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get the proposed size given paddings.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        final int contentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom()
                - getPaddingTop();

        double wrh = 154;

        // the height is always fixed at 154dp
        int measureHeight = DensityUtils.dpToPx((float)wrh);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight,
                MeasureSpec.EXACTLY));
    }
}
