/*
 * Reports each error that an Rx stream hands to accept to ErrorHandler, using one shared instance
 * with no per-call state.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.ErrorHandler;

/**
 * 交由 ErrorHandler 处理异常
 */
public final class ApiErrorLogConsumer implements Consumer {
    /**
     * Null by default; PatchProxy reads it on every call to decide whether an installed Robust
     * patch takes over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Consumer INSTANCE = new ApiErrorLogConsumer();

    private ApiErrorLogConsumer() {
    }

    @Override
    public void accept(Object o) {
        // If a patch handles accept, isSupported is true and ErrorHandler is never called.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12991, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // An item that is not a Throwable fails here with ClassCastException.
        ErrorHandler.handleError((Throwable) o);
    }
}
