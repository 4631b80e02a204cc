/*
 * Prints the stack trace of each error that an Rx stream delivers, using one shared instance with
 * no state.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 异常处理
 */
public final class ThrowableLogConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor is private, so callers reuse this single instance.
     */
    static final Consumer INSTANCE = new ThrowableLogConsumer();

    private ThrowableLogConsumer() {
    }

    @Override
    public void accept(Object o) {
        // A patch that reports isSupported replaces the printing.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12989, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Goes through ThrowableExtension.printStackTrace rather than calling printStackTrace on
        // the error directly; anything that is not a Throwable fails the cast.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace((Throwable) o);
    }
}
