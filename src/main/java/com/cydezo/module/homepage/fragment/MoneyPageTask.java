/*
 * Runnable that opens the money page through HomeH5Fragment.openMoneyPage. handleNativePay posts
 * it to the UI thread after answering the page.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MoneyPageTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomeH5Fragment fragment;

    MoneyPageTask(HomeH5Fragment homeH5Fragment) {
        this.fragment = homeH5Fragment;
    }

    @Override
    public void run() {
        // Skipped when a patch handles the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.openMoneyPage();
    }
}
