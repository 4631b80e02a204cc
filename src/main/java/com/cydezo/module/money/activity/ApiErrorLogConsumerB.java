/*
 * Hands each Rx error to ErrorHandler through a single shared instance built once at class load.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.ErrorHandler;

/**
 * 交由 ErrorHandler 处理异常
 */
public final class ApiErrorLogConsumerB implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor is private, so callers reuse this one instance instead of creating their
     * own.
     */
    static final Consumer INSTANCE = new ApiErrorLogConsumerB();

    private ApiErrorLogConsumerB() {
    }

    @Override
    public void accept(Object o) {
        // A patch that reports isSupported replaces the whole body, and nothing reaches
        // ErrorHandler.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12860, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // A null item casts without error and is passed on as null.
        ErrorHandler.handleError((Throwable) o);
    }
}
