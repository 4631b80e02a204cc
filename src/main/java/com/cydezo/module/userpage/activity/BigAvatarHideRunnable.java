/*
 * Runnable that asks the held BigAvatarActivity$3 object to hide when it runs, unless a Robust hot
 * patch has taken over run().
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BigAvatarHideRunnable implements Runnable {
    /**
     * Robust hook, null by default; while it is null, PatchProxy reports no patch and run() always
     * falls through to hide().
     */
    public static ChangeQuickRedirect patchRedirect;
    private final BigAvatarActivity$3 target;

    BigAvatarHideRunnable(BigAvatarActivity$3 target) {
        this.target = target;
    }

    @Override
    public void run() {
        // If an installed patch claims this method, isSupported is true and hide() is not called.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15455, new Class[0], Void.TYPE).isSupported) {
            this.target.hide();
        }
    }
}
