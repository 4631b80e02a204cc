/*
 * Wraps a ControlCallback's onSearchCancel call in a Runnable that holds the callback given at
 * construction.
 */
package com.cydezo.biz.shootscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchCancelRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ShootScreenSearcher.ControlCallback owner;

    SearchCancelRunnable(ShootScreenSearcher.ControlCallback controlcallback) {
        owner = controlcallback;
    }

    public void run() {
        // When the Robust patch proxy reports the call as handled, the original body and the
        // callback call are skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.onSearchCancel();
    }
}
