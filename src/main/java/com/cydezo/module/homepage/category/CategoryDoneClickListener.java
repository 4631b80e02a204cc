/*
 * Forwards a click, with its view, to handleClick on the CategoryActivity given at construction;
 * when a Robust patch is installed for onClick, the patch handles the click and handleClick is not
 * called.
 */
package com.cydezo.module.homepage.category;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CategoryDoneClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CategoryActivity activity;

    CategoryDoneClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7378, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.handleClick(view);
    }
}
