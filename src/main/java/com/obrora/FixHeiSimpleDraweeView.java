/*
 * Image view whose measured height follows from its width and a width-to-height ratio. The ratio
 * is 2.0 when the view is created in code without one, the value passed to the two-argument
 * constructor, or the first styleable attribute, default 1, when the view is inflated.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.AppResources;

public class FixHeiSimpleDraweeView extends SimpleDraweeView {

    private double ratio = 0;

    public FixHeiSimpleDraweeView(Context context) {
        super(context);
        ratio = 2.0;
    }

    public FixHeiSimpleDraweeView(Context context, double ratio) {
        super(context);
        this.ratio = ratio;
    }

    public FixHeiSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FixHeiImageView);

        // Index 0 is the first attribute of the styleable array; without that attribute the ratio
        // is 1, giving a square.
        ratio = array.getFloat(0, 1);
        array.recycle();
    }

    public FixHeiSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FixHeiImageView);

        ratio = array.getFloat(0, 1);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Usable width after horizontal padding; the ratio is applied to this value.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        int width = maxWidth;
        // Adding 0.5 before truncating rounds to the nearest pixel: width 721 with ratio 2 gives
        // 360.5 + 0.5, truncated to 361.
        int height = (int) (width / ratio + 0.5);

        // The width spec passes through unchanged while the height is forced exactly, whatever the
        // parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
