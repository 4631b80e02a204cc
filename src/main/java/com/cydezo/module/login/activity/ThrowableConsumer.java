/*
 * Shared, stateless RxJava error callback for the send-code request. It casts the error to
 * Throwable and routes it to the static VerifyMobileActivity.onSendCodeError, so it needs no
 * activity reference and one instance serves every subscription.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    static final Consumer instance = new ThrowableConsumer();

    /**
     * this constructor is to limit the access level of this class
     */
    private ThrowableConsumer() {
    }

    @Override
    public void accept(Object error) throws Exception {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12673, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyMobileActivity.onSendCodeError((Throwable) error);
    }
}
