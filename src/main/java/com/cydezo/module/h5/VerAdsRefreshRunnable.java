/*
 * Runnable that, when run, calls openMyMoney on the VerAdsWebActivity it was built with. It keeps
 * a reference to that activity for as long as the runnable lives.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerAdsRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerAdsWebActivity activity;

    VerAdsRefreshRunnable(VerAdsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7150, new Class[0], Void.TYPE).isSupported)
            return;
        activity.openMyMoney();
    }
}
