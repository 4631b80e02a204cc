/*
 * Stateless RxJava mapper shared through INSTANCE. It casts each value to GeneralResponse and
 * emits what CategoryViewModel.extractCategoryData returns for it.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class CategoryListResponseMapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;

    static final Function INSTANCE = new CategoryListResponseMapper();

    private CategoryListResponseMapper() {
    }

    /**
     * Because apply is declared to throw Exception, a failure in the extraction or the cast ends
     * the stream with onError rather than crashing the caller.
     */
    @Override
    public Object apply(Object obj) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7431, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return CategoryViewModel.extractCategoryData((GeneralResponse) obj);
    }
}
