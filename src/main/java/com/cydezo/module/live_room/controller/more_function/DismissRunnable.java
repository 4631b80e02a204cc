/*
 * Runnable that hides the controller's more panel; the controller posts it with a 2000 ms delay
 * after entering the linking state, so the panel closes on its own.
 */
package com.cydezo.module.live_room.controller.more_function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final MoreFunctionController controller;

    DismissRunnable(MoreFunctionController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11018,
                new Class[0], void.class).isSupported) {
            return;
        }
        controller.dismissMorePanel();
    }
}
