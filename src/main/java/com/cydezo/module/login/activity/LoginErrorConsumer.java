/*
 * RxJava error callback that casts the incoming value to Throwable and passes it to onAuthError on
 * the LoginActivity given at construction. The PatchProxy check may claim the call first.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 登陆错误Consumer
 */
public final class LoginErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity activity;

    LoginErrorConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 12564, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onAuthError((Throwable) throwable);
    }
}
