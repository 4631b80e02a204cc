/*
 * Single shared API error callback that hands each reported throwable to
 * TestApplication.handleApiError; initApi installs INSTANCE on ApiFactory.
 */
package com.cydezo.module.userpage.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.ApiFactory;

public final class ApiErrorHandler implements ApiFactory.ErrorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;


    static final ApiFactory.ErrorCallback INSTANCE = new ApiErrorHandler();

    private ApiErrorHandler() {
    }

    @Override
    public void onError(Throwable throwable) {
        // If a Robust patch in changeQuickRedirect handles this call, the forwarding below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15848, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        TestApplication.handleApiError(throwable);
    }
}
