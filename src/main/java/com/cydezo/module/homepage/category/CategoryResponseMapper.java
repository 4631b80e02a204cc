/*
 * Shared stateless RxJava Function that turns each GeneralResponse into the result of
 * CategoryViewModel.extractAllCategories. Being a single INSTANCE, it can be reused by every
 * stream that needs it.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class CategoryResponseMapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;

    static final Function INSTANCE = new CategoryResponseMapper();

    private CategoryResponseMapper() {
    }

    @Override
    public Object apply(Object obj) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7433, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // A value of another type fails this cast, and RxJava reports the exception through
        // onError.
        return CategoryViewModel.extractAllCategories((GeneralResponse) obj);
    }
}
