/*
 * Runnable that restoreTopBar schedules 200ms after sliding the search bar back; it zeroes the
 * scroll sum and leaves dark mode.
 */
package com.cydezo.module.homepage.index.scroll;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetScrollTask implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final HomeScrollController controller;

    ResetScrollTask(HomeScrollController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controller.resetScrollPosition();
    }
}
