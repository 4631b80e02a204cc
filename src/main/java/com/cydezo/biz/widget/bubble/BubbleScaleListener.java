/*
 * Animator update listener that passes each frame's ValueAnimator to the owning bubble's
 * updateTranslationX, which reads the animated value from it.
 */
package com.cydezo.biz.widget.bubble;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BubbleScaleListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BubbleView bubble;

    BubbleScaleListener(BubbleView bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator it) {
        // Skipped when a Robust patch reports that it has handled this method.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 5272, new Class[]{android.animation.ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bubble.updateTranslationX(it);
    }
}
