/*
 * Captures a CategoryActivity and a CategoryAdapter so that, when the runnable later executes,
 * applyScrollOffset receives the adapter that was passed in at construction.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.category.adapter.CategoryAdapter;

public final class CategoryItemRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryActivity activity;

    private final CategoryAdapter callback;

    CategoryItemRunnable(CategoryActivity activity, CategoryAdapter categoryAdapter) {
        this.activity = activity;
        this.callback = categoryAdapter;
    }

    @Override
    public void run() {
        // A supported patch replaces the call, and the scroll offset is then not applied.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.applyScrollOffset(callback);
    }
}
