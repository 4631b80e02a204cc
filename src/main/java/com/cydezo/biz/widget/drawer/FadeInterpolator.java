/*
 * Turns animation progress in the range 0 to 1 into an opacity factor for DrawerView's floating
 * items.
 */
package com.cydezo.biz.widget.drawer;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;

public class FadeInterpolator implements Interpolator {
    public static ChangeQuickRedirect quickRedirect;

    public FadeInterpolator() {
    }

    // 前 10% 淡入，中间保持不透明，后 50% 淡出
    @Override
    public float getInterpolation(float t) {
        // The pieces meet without a jump: t = 0.1 gives 1.0, t = 0.5 gives 1.0, t = 0.05 gives 0.5
        // and t = 0.75 gives 0.5.
        return (double)t <= 0.1D ? 10.0F * t : ((double)t >= 0.5D ? 2.0F * (1.0F - t) : 1.0F);
    }
}
