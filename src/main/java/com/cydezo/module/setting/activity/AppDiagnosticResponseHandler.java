/*
 * Passes a successful public-IP response from an RxJava stream to
 * AppDiagnosticActivity.onPublicIpSuccess, unless a loaded Robust patch takes over the call.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class AppDiagnosticResponseHandler implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final AppDiagnosticActivity activity;

    AppDiagnosticResponseHandler(AppDiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13305, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item is cast to GeneralResponse without a check, so a stream that emits any other
        // type fails here with ClassCastException.
        activity.onPublicIpSuccess((GeneralResponse) object);
    }
}
