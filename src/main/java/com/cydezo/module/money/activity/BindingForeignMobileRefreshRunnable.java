/*
 * Runnable that calls BindingForeignMobileActivity.startCountDown on whatever thread runs it.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回调 BindingForeignMobileActivity 开始倒计时
 */
public final class BindingForeignMobileRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same activity is called on every run, so running the Runnable again calls startCountDown
     * again.
     */
    private final BindingForeignMobileActivity activity;

    BindingForeignMobileRefreshRunnable(BindingForeignMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // run takes no arguments, so the value and type arrays are empty; a patch reporting
        // isSupported skips startCountDown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12863, new Class[0], void.class).isSupported) {
            return;
        }
        activity.startCountDown();
    }
}
