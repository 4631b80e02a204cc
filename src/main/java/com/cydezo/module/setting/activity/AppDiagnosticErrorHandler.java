/*
 * Passes an error from the public-IP request stream to AppDiagnosticActivity.onPublicIpError,
 * unless an installed Robust patch handles the call first.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppDiagnosticErrorHandler implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final AppDiagnosticActivity activity;

    AppDiagnosticErrorHandler(AppDiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) throws Exception {
        // A patch that reports isSupported has already run in place of this body, so the activity
        // is not called.
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13306, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onPublicIpError((Throwable) object);
    }
}
