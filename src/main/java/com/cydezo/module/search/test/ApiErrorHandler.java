/*
 * A single error handler, registered with the API factory, that passes every reported throwable to
 * TestApplication.handleApiError.
 */
package com.cydezo.module.search.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.ApiFactory;

public final class ApiErrorHandler implements ApiFactory.ErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The shared instance; the private constructor makes it the only one.
     */
    static final ApiFactory.ErrorHandler INSTANCE = new ApiErrorHandler();

    private ApiErrorHandler() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 13174, new Class[]{Throwable.class}, Void.TYPE).isSupported) return;
        TestApplication.handleApiError(throwable);
    }
}
