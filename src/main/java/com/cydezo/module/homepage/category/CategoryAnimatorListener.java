/*
 * Relays every update frame of a ValueAnimator to CategoryActivity.onHeadHeightAnimated, passing
 * the animator itself on unchanged.
 */
package com.cydezo.module.homepage.category;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CategoryAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryActivity activity;

    CategoryAnimatorListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A supported Robust patch consumes the frame, and the activity then sees no update.
        if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 7366, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onHeadHeightAnimated(valueAnimator);
    }
}
