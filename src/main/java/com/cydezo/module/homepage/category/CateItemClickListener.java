/*
 * Forwards each item click to the CategoryActivity given at construction, passing the CateItem on
 * unchanged. The constructor is package-private, so only code in this package can create one.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.listener.CateItemListener;

/**
 * Item listener whose click callback is routed to the activity's onViewCateItem, not to a
 * click handler.
 */
public final class CateItemClickListener implements CateItemListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryActivity activity;

    CateItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCateItemClick(CateItem cateItem) {
        // If a Robust patch reports this method as supported, the patch has already run and the
        // activity is not called.
        if (PatchProxy.proxy(new Object[]{cateItem}, this, changeQuickRedirect, false, 7359, new Class[]{CateItem.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onViewCateItem(cateItem);
    }
}
