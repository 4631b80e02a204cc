/*
 * Runnable that calls uploadDeviceToken on the presenter captured at construction each time it
 * runs. Whoever executes the Runnable decides when the upload happens. A supported PatchProxy hook
 * result ends run before the upload.
 */
package com.cydezo.module.homepage.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceTokenRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HomePagePresenter presenter;

    DeviceTokenRunnable(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.presenter.uploadDeviceToken();
    }
}
