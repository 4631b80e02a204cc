/*
 * Shared Rx error callback that casts each received item to Throwable and passes it to the static
 * VerifyMobileActivity.onVerifyError.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class VerifyMobileErrorConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    static final Consumer INSTANCE = new VerifyMobileErrorConsumer();

    private VerifyMobileErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 12664, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw Consumer takes Object, so any item that is not a Throwable fails this cast with
        // ClassCastException.
        VerifyMobileActivity.onVerifyError((Throwable) obj);
    }
}
