/*
 * RelativeLayout whose height is always derived from its width and a width-to-height ratio. The
 * ratio comes from a constructor argument, the first attribute of the FixHeiRelativeLayout
 * styleable, or 2.1818 when neither gives one. onMeasure discards the parent's height constraint
 * and measures with an exact height computed from the padded-in width.
 */
package com.dalnolia.live.tv.compment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.R;

public class FixHeiRelativeLayout extends RelativeLayout{
    /**
     * Width divided by height; a larger value gives a flatter layout.
     */
    private double wh_ratio = 0;

    public FixHeiRelativeLayout(Context context) {
        super(context);
        wh_ratio = 2.1818;
    }
    public FixHeiRelativeLayout(Context context, double mWh_ratio) {
        super(context);
        wh_ratio = mWh_ratio;
    }

    public FixHeiRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixHeiRelativeLayout);
        // Reads the first attribute of the styleable, falling back to 2.1818 when it is absent
        // from XML.
        wh_ratio = ta.getFloat(0, 2.1818f);
        ta.recycle();
    }

    public FixHeiRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixHeiRelativeLayout);
        wh_ratio = ta.getFloat(0, 2.1818f);
        ta.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The width used for the ratio excludes horizontal padding.
        int childWidthSize = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();
        int childHeightSize = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingBottom() - getPaddingTop();
        // 高度按宽高比由宽度计算
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (int) (childWidthSize / wh_ratio + 0.5), MeasureSpec.EXACTLY);
        // For example, with width 1080, no padding and ratio 2.1818: 1080 / 2.1818 + 0.5 is about
        // 495.5, which truncates to 495. That value is passed as an EXACTLY height, so vertical
        // padding comes out of it.
        super.onMeasure(widthMeasureSpec, childHeightMeasureSpec);
    }

}
