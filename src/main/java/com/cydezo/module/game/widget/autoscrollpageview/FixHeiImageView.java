/*
 * Image view whose measured height follows its measured width through a width-to-height ratio,
 * instead of through the layout height. The ratio comes from the constructor argument, or from the
 * FixHeiImageView_appbase_ratio style attribute (1.0 when absent), or is 2.0 for the context-only
 * constructor. onMeasure divides the width by the ratio and forces the result as an exact height
 * spec.
 */
package com.cydezo.module.game.widget.autoscrollpageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.game.R;

/**
 * 根据比例来计算ImageView的高度，但是该ImageView影响高度的属性不是高度属性，而详见 ratio 属性说明
 * Use the following code:
 * <pre>{@code
 * <FixHeiImageView
 *          android:id="@+id/story_img"
 *          android:layout_width="match_parent"
 *          android:layout_height="wrap_content"
 *          android:scaleType="centerCrop"
 *          android:src="@drawable/ic_launcher_background"
 *          app:imgwhratio="2.0"/>
 * }</pre>
 */
public class FixHeiImageView extends AppCompatImageView {

    /**
     * Handed to PatchProxy.proxy in onMeasure; when the proxy reports isSupported, measuring
     * returns without running the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Width divided by height, and the divisor used in onMeasure.
     */
    private double ratio = 0.0; // 宽度： 高度

    public FixHeiImageView(Context context) {
        super(context);
        ratio = 2.0;
    }

    public FixHeiImageView(Context context, double ratio) {
        super(context);
        this.ratio = ratio;
    }

    public FixHeiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixHeiImageView);
        // Used when the attribute is missing from the XML; 1.0 gives a square view.
        ratio = a.getFloat(R.styleable.FixHeiImageView_appbase_ratio, 1.0f);
        a.recycle();
    }

    public FixHeiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixHeiImageView);
        ratio = a.getFloat(R.styleable.FixHeiImageView_appbase_ratio, 1.0f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6944, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        // Rounds to the nearest pixel: a width of 1080 with no padding and a ratio of 2.0 gives
        // 540.5, cast to 540. The parent's height spec is ignored, and the width spec is passed on
        // unchanged.
        int heightWidthFit = (int) ((double) width / ratio + 0.5); // ratio = 宽度/高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightWidthFit, MeasureSpec.EXACTLY));
    }
}
