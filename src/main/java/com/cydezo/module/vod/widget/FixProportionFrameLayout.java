/*
 * Sets a frame's height from its width using a stored width-to-height ratio, defaulting to 16:9.
 * The ratio can come from the framewhratio XML attribute or from setRatio. onMeasure swaps in an
 * exact height spec while enableRatio is true and passes the parent's spec unchanged when it is
 * false.
 */
package com.cydezo.module.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.vod.R;

/**
 * 根据传入值设置宽高比，可在代码或xml中设置
 *
 * @attr framewhratio
 */
public class FixProportionFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width divided by height; 16/9 gives a height of about 0.5625 times the content width.
     */
    private double mRatio = 16.0 / 9;
    //是否使能根据宽高比计算view的宽高
    private boolean enableRatio = true;

    public FixProportionFrameLayout(Context context) {
        super(context);
    }

    public FixProportionFrameLayout(Context context, double ratio) {
        super(context);
        mRatio = ratio;
    }

    public FixProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixProportionFrameLayout);
        // The attribute is read as a float, so a ratio set in XML has float precision, and the
        // current default is used when the attribute is absent.
        mRatio = a.getFloat(R.styleable.FixProportionFrameLayout_framewhratio, (float) mRatio);
        a.recycle();
    }

    public FixProportionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixProportionFrameLayout);
        mRatio = a.getFloat(R.styleable.FixProportionFrameLayout_framewhratio, (float) mRatio);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 16442, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Height is the width minus horizontal padding, divided by the ratio and rounded by adding
        // 0.5 before truncating. Example: width 1080, no padding, ratio 16/9 gives 607.5 + 0.5 =
        // 608. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, enableRatio ?
                View.MeasureSpec.makeMeasureSpec((int) ((View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / mRatio + 0.5), View.MeasureSpec.EXACTLY) :
                heightMeasureSpec);
    }

    /**
     * Does not request a layout, so the change takes effect at the next measure pass.
     */
    public void setEnableRatio(boolean enableRatio) {
        this.enableRatio = enableRatio;
    }

    //提供外部使用
    public void setRatio(double ratio) {
        if (PatchProxy.proxy(new Object[]{new Double(ratio)}, this, changeQuickRedirect, false, 16443,
                new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        // Setting a ratio always turns ratio sizing back on, then requestLayout makes onMeasure
        // run with the new value.
        enableRatio = true;
        mRatio = ratio;
        requestLayout();
    }
}
