/*
 * Shared, stateless RxJava error handler for the permission request in requestLocation; it prints
 * the error's stack trace.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * Error consumer instance for RxJava error handling (location permission).
 */
public final class RequestLocationErrorConsumer implements Consumer<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only instance, because the constructor is private.
     */
    static final Consumer<Object> INSTANCE = new RequestLocationErrorConsumer();

    private RequestLocationErrorConsumer() {}

    @Override
    public void accept(Object value) {
        // If PatchProxy reports that it handles the call, this returns early; otherwise the value
        // must be a Throwable, or the cast throws.
        if (PatchProxy.proxy(new Object[]{value}, (Object) this, changeQuickRedirect, false, 14578,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ((Throwable) value).printStackTrace();
    }
}
