/*
 * Runnable that calls CategoryActivity.storeHeaderScrollOffset when it runs, so the call can be
 * posted for later execution.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CategoryDeferredRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryActivity activity;

    CategoryDeferredRunnable(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The empty argument and type arrays describe the no-argument run method to the patch
        // check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.storeHeaderScrollOffset();
    }
}
