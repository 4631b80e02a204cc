/*
 * Wraps a ControlCallback's onSearchStop call in a Runnable that holds the callback given at
 * construction.
 */
package com.cydezo.biz.shootscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchStopRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ShootScreenSearcher.ControlCallback owner;

    SearchStopRunnable(ShootScreenSearcher.ControlCallback controlcallback) {
        owner = controlcallback;
    }

    public void run() {
        // When the Robust patch proxy reports the call as handled, the callback is not reached.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.onSearchStop();
    }
}
