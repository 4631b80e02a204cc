/*
 * A stateless RxJava error consumer that passes a share failure to the static
 * TakeActivity.onShareError. BooleanResultConsumer plays the matching success role; each has one
 * shared INSTANCE.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes a share error to {@link TakeActivity}.
 */
public final class ThrowableResultConsumer implements io.reactivex.functions.Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance is enough because there are no fields to capture.
     */
    static final io.reactivex.functions.Consumer INSTANCE = new ThrowableResultConsumer();

    private ThrowableResultConsumer() {
    }

    @Override
    public void accept(Object result) throws Exception {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14052, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Error consumers receive a Throwable, so this cast holds for onError callbacks.
        TakeActivity.onShareError((Throwable) result);
    }

}
