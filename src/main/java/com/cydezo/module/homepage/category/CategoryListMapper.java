/*
 * RxJava mapping step bound to one CategoryPresenter. Each AllCategoryBean flowing through is
 * turned into the presenter's buildEditableCategories result, which becomes the downstream value.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.AllCategoryBean;

import io.reactivex.functions.Function;

public final class CategoryListMapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryPresenter presenter;

    CategoryListMapper(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object obj) {
        // A patched result is passed downstream as-is, with no cast.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7420, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // A value that is not an AllCategoryBean fails the cast with ClassCastException, which
        // RxJava delivers to onError.
        return presenter.buildEditableCategories((AllCategoryBean) obj);
    }
}
