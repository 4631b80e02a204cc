/*
 * Runs a fixed set of PropertyAnimator instances as one unit. Play, reverse, cancel and release
 * are forwarded to each member in construction order. Listener callbacks come from the first
 * member only. After release the list is empty and later calls do nothing.
 */
package com.cydezo.biz.widget.animate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimatorGroup {

    public static ChangeQuickRedirect patchRedirect;
    private final String logTag = getClass().getSimpleName();
    private List<PropertyAnimator> animators = new ArrayList<>();

    /**
     * The varargs are copied into the list in order. Passing none gives an empty group, on which
     * every method does nothing.
     */
    public AnimatorGroup(PropertyAnimator ... as) {
        animators.addAll(Arrays.asList(as));
    }

    public void addListener(PropertyAnimator.PlayDirectionAdapter listener) {
        // If a hot-fix patch is registered for this method, PatchProxy runs it and the body below
        // is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 5197, new Class[]{PropertyAnimator.PlayDirectionAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        // With no members the listener is silently dropped. With several, events from members
        // after the first never reach it.
        if (animators.size() > 0) {
            animators.get(0).addDirectionListener(listener);
        }
    }

    public void play() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (PropertyAnimator a : animators) {
            a.play();
        }
    }

    public void reverse() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (PropertyAnimator a : animators) {
            a.reverse();
        }
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (PropertyAnimator a : animators) {
            if (a.getAnimator().isRunning()) {
                a.cancel();
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each member cancels a running animation and drops its listeners before its animator is
        // nulled. Clearing the list afterwards makes a second release a no-op.
        for (PropertyAnimator a : animators) {
            a.release();
        }
        animators.clear();
    }

}
