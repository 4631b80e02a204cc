/*
 * Runnable that calls resetTopBackground on the FirstLevelFragment given at construction, so that
 * reset can be posted to run later; a Robust patch reporting isSupported replaces the call.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshTabsRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final FirstLevelFragment fragment;

    RefreshTabsRunnable(FirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.resetTopBackground();
    }
}
