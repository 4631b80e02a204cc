/*
 * Runnable that asks the held BigAvatarActivity$3 object to show when it runs, unless a Robust hot
 * patch has taken over run().
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BigAvatarShowRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction, so every run of this Runnable acts on that one object, however many
     * times it is posted.
     */
    private final BigAvatarActivity$3 target;

    BigAvatarShowRunnable(BigAvatarActivity$3 target) {
        this.target = target;
    }

    @Override
    public void run() {
        // If an installed patch claims this method, isSupported is true and show() is not called.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15454, new Class[0], Void.TYPE).isSupported) {
            this.target.show();
        }
    }
}
