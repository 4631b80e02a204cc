/*
 * TypeEvaluator that animates width and height by writing the interpolated size into the start
 * LayoutParams object and returning that same object, rather than creating new params for each
 * frame. It keeps a base size per start object, so frames interpolate from the original size, not
 * from the previous frame's output.
 */
package com.cydezo.module.homepage.category;

import android.animation.TypeEvaluator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

public class LayoutParamsEvaluator implements TypeEvaluator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Identity of the last start params seen. It is compared with != rather than equals, so a
     * different object with equal sizes still resets the base.
     */
    private ViewGroup.LayoutParams baseParams;
    private int baseWidth;
    private int baseHeight;

    /**
     * TypeEvaluator is raw here, so both values must be ViewGroup.LayoutParams, or the casts throw
     * ClassCastException.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolateLayoutParams(fraction, (ViewGroup.LayoutParams) startValue, (ViewGroup.LayoutParams) endValue);
    }

    public ViewGroup.LayoutParams interpolateLayoutParams(float fraction, ViewGroup.LayoutParams layoutParams, ViewGroup.LayoutParams layoutParams2) {
        // The start object is written to each frame, so its first-seen size is kept as the base.
        if (layoutParams != baseParams) {
            baseParams = layoutParams;
            baseWidth = layoutParams.width;
            baseHeight = layoutParams.height;
        }
        int startWidth = baseWidth;
        int startHeight = baseHeight;
        int endWidth = layoutParams2.width;
        int endHeight = layoutParams2.height;
        // Linear interpolation, truncated toward zero by the int cast. For example, base width
        // 100, end width 300 and fraction 0.25 give 100 + 0.25 × 200 = 150, while fraction 0.333
        // gives 166.6, which is stored as 166.
        layoutParams.width = (int) (((float) startWidth) + (fraction * ((float) (endWidth - startWidth))));
        layoutParams.height = (int) (((float) startHeight) + (fraction * ((float) (endHeight - startHeight))));
        // The mutated start object is returned, so the caller receives the same instance on every
        // frame.
        return layoutParams;
    }
}
