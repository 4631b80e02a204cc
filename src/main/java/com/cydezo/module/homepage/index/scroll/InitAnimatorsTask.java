/*
 * Runnable that HomeScrollController's constructor posts to the search container view, so
 * initAnimators runs later on the UI thread instead of during construction.
 */
package com.cydezo.module.homepage.index.scroll;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InitAnimatorsTask implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final HomeScrollController controller;

    InitAnimatorsTask(HomeScrollController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controller.initAnimators();
    }
}
