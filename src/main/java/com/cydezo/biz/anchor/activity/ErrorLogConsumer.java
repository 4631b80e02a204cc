/*
 * Shared error handler for the compressAndShow chains: it casts the error to Throwable and passes
 * it to the activity's static logError, which prints the stack trace. The single instance lives in
 * ERROR_HANDLER, and the private constructor blocks other instances.
 */
package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Consumer ERROR_HANDLER = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public void accept(Object arg0) throws Exception {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2371, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Throwable throwable = (Throwable) arg0;
        AnchorCoverConfirmActivity.logError(throwable);
    }
}
