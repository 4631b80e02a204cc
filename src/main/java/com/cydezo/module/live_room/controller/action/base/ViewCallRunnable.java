/*
 * Runnable that, when run, asks its controller to load the Google ads URL; the thread and timing
 * depend on whoever posts it.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewCallRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ActionBaseController view;

    ViewCallRunnable(ActionBaseController view) {
        this.view = view;
    }

    @Override
    public void run() {
        // A redirect that handles run suppresses the loadGoogleAdsUrl call.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.view.loadGoogleAdsUrl();
    }
}
