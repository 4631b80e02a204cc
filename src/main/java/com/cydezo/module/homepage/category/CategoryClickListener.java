/*
 * Click listener that sends the clicked View to CategoryActivity.onCustomizeClick, unless a Robust
 * patch handles the click first.
 */
package com.cydezo.module.homepage.category;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CategoryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryActivity activity;

    CategoryClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7369, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onCustomizeClick(view);
    }
}
