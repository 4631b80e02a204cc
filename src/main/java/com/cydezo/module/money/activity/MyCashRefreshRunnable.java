package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回调 MyCashActivity 刷新
 */
public final class MyCashRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly while this runnable is referenced.
     */
    private final MyCashActivity activity;

    MyCashRefreshRunnable(MyCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No arguments, so both arrays are empty; a loaded patch skips refreshBalanceText.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12908, new Class[0], void.class).isSupported) {
            return;
        }
        activity.refreshBalanceText();
    }
}
