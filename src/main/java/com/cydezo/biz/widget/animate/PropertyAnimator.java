/*
 * Wraps one ObjectAnimator that animates a float property of a View for 300 ms and remembers
 * whether it was last played forward or reversed. play and reverse set that direction before
 * starting. The listener installed by addDirectionListener reads the direction to route start and
 * end events to forward or reverse callbacks. release detaches everything and nulls the animator,
 * so the object must not be used afterwards.
 */
package com.cydezo.biz.widget.animate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.log.Logger;

public class PropertyAnimator {

    public static ChangeQuickRedirect patchRedirect;
    private final String logTag = getClass().getSimpleName();
    private ObjectAnimator animator;
    private final int FORWARD = 0;
    private final int REVERSE = 1;

    /**
     * play and reverse write this field and the listener callbacks read it. It keeps its value
     * until the next play or reverse, so events arriving later report the last direction set.
     */
    private int direction = FORWARD;
    public static final String PROPERTY_TRANSLATION_X = "translationX";
    public static final String PROPERTY_TRANSLATION_Y = "translationY";
    public static final String PROPERTY_ALPHA = "alpha";

    /**
     * values are the keyframes for property: PROPERTY_ALPHA with 0f, 1f fades the view in. The
     * duration is fixed at 300 ms here and can be changed through getAnimator().
     */
    public PropertyAnimator(View target, String property, float... values) {
        animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setDuration(300);
    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    public void addDirectionListener(PlayDirectionAdapter listener) {
        // If a hot-fix patch is registered for this method, PatchProxy runs it and the body is
        // skipped; every method here opens with this guard.
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 5188, new Class[]{PlayDirectionAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Each call adds a new wrapper, so registering the same adapter twice makes every event
        // reach it twice.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5193, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.logWithTag(logTag, "onAnimationStart " + direction);
                // The adapter's own onAnimationStart and onAnimationEnd are never called by this
                // wrapper. Start and end go only to the direction-specific methods.
                switch (direction) {
                    case FORWARD:
                        listener.onForwardStart(animation);
                        break;
                    case REVERSE:
                        listener.onReverseStart(animation);
                        break;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5194, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.logWithTag(logTag, "onAnimationEnd " + direction);
                switch (direction) {
                    case FORWARD:
                        listener.onForwardEnd(animation);
                        break;
                    case REVERSE:
                        listener.onReverseEnd(animation);
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5195, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.logWithTag(logTag, "onAnimationCancel " + direction);
                // Cancel and repeat are forwarded whatever the direction. Android's cancel also
                // calls onAnimationEnd afterwards, so a cancelled run still reaches onForwardEnd
                // or onReverseEnd.
                listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5196, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.logWithTag(logTag, "onAnimationRepeat " + direction);
                listener.onAnimationRepeat(animation);
            }
        });
    }

    public void play() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The direction is set before start so that the start callback already sees FORWARD.
        direction = FORWARD;
        animator.start();
    }

    public void reverse() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        direction = REVERSE;
        // ObjectAnimator.reverse plays back from the current position if it is running, or from
        // the end if it is not.
        animator.reverse();
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel runs first, so listeners still see the cancel and end of a running animation
        // before removeAllListeners detaches them.
        cancel();
        animator.removeAllListeners();
        animator = null;
    }

    /**
     * Every method has an empty body, so subclasses override only the callbacks they need. Of the
     * AnimatorListener methods, only cancel and repeat are reached through addDirectionListener.
     */
    public static abstract class PlayDirectionAdapter implements Animator.AnimatorListener {
        public static ChangeQuickRedirect patchRedirect;
        public void onForwardStart(Animator animation) {
        }
        public void onForwardEnd(Animator animation) {
        }
        public void onReverseStart(Animator animation) {
        }
        public void onReverseEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

}
