/*
 * Adapts a HorVerGiftBagView to ValueAnimator's update callback, forwarding each animation frame,
 * with the animator itself, to the view's updateCountdownText.
 */
package com.cydezo.biz.sendpanel.giftbag;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftBagAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorVerGiftBagView view;

    GiftBagAnimationUpdateListener(HorVerGiftBagView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A hot patch that reports the call as supported replaces this body, and the view is not
        // updated for that frame.
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 4062, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        view.updateCountdownText(animation);
    }
}
