/*
 * Image view for the game banner pages whose measured height is fixed at 154 dp, converted by
 * DensityUtilsAliases.dipToPx and forced as an exact spec, while the parent's width spec passes
 * through. Its constructors set ratio the same way FixHeiImageView does: 2.0 for the context-only
 * form, the given value, or the appbase_ratio attribute with 1.0 as the fallback. Unlike in
 * FixHeiImageView, the height here doesn't follow the width.
 */
package com.cydezo.module.game.widget.autoscrollpageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.game.R;

/**
 * 游戏中心轮播图使用的ImageView，高度固定为154dp
 */
public class GameFixHeiImageView extends AppCompatImageView {

    /**
     * Given to PatchProxy.proxy in onMeasure; an isSupported result ends the call before the fixed
     * height is applied.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private double ratio = 0.0; // 宽度： 高度

    public GameFixHeiImageView(Context context) {
        super(context);
        ratio = 2.0;
    }

    public GameFixHeiImageView(Context context, double ratio) {
        super(context);
        this.ratio = ratio;
    }

    public GameFixHeiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixHeiImageView);
        ratio = a.getFloat(R.styleable.FixHeiImageView_appbase_ratio, 1.0f);
        a.recycle();
    }

    public GameFixHeiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixHeiImageView);
        ratio = a.getFloat(R.styleable.FixHeiImageView_appbase_ratio, 1.0f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6967, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // The same 154 dp value that GameAutoScrollPageView uses for its own height.
        int heightWidthFit = DensityUtilsAliases.dipToPx(154.0F);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightWidthFit, MeasureSpec.EXACTLY));
    }
}
