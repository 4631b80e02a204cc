/*
 * Wraps an ObjectAnimator in a Runnable so that starting it can be handed to a handler or a View
 * post and done later. Running the task only calls start on the wrapped animator. The constructor
 * is private, so instances come from create.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.animation.ObjectAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 延后启动属性动画
 *
 */
public final class AnimatorStartTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ObjectAnimator animator;

    private AnimatorStartTask(ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * When a Robust patch is loaded, PatchProxy may return the patch's own Runnable instead of a
     * new task.
     */
    static Runnable create(ObjectAnimator animator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animator}, null, changeQuickRedirect, true, 5613,
                new Class[]{ObjectAnimator.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }
        return new AnimatorStartTask(animator);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5614, new Class[0], void.class).isSupported) {
            return;
        }
        animator.start();
    }
}
