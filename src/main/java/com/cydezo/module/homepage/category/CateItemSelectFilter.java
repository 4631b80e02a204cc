/*
 * Wraps a CategoryActivity so that the category adapter's intercept hook reaches it. The interface
 * it implements is the CateItemClickListener imported from the adapter package, not the class of
 * the same name in this package.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.category.adapter.CateItemClickListener;
import com.cydezo.module.homepage.entity.CateItem;

/**
 * Click interceptor for the category adapter. The activity's onCateItemClick decides the
 * boolean returned to the adapter.
 */
public final class CateItemSelectFilter implements CateItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryActivity activity;

    CateItemSelectFilter(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean interceptCateItemClick(CateItem cateItem) {
        // The return type is declared as Boolean.TYPE, so a patched result comes back boxed and is
        // unboxed below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cateItem}, this, changeQuickRedirect, false, 7384, new Class[]{CateItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return activity.onCateItemClick(cateItem);
    }
}
