/*
 * Forwards each AppBarLayout offset change to CategoryActivity.updateToolbarElevation, passing
 * both the layout and its vertical offset.
 */
package com.cydezo.module.homepage.category;

import android.support.design.widget.AppBarLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CategoryAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryActivity activity;

    CategoryAppBarOffsetListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The int offset is boxed into an Integer for the proxy's argument array, while its
        // declared type stays Integer.TYPE.
        if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 7358, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.updateToolbarElevation(appBarLayout, verticalOffset);
    }
}
