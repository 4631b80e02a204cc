/*
 * Wraps a SearchCallback's onSearchStart call in a Runnable that holds the callback given at
 * construction.
 */
package com.cydezo.biz.shootscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchStartRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ShootScreenSearcher.SearchCallback owner;

    SearchStartRunnable(ShootScreenSearcher.SearchCallback searchcallback) {
        owner = searchcallback;
    }

    public void run() {
        // When the Robust patch proxy reports the call as handled, the callback is not reached.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.onSearchStart();
    }
}
