/*
 * Passes each error from an Rx stream to ExchangeActivity.onExchangeError.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 把错误交给 ExchangeActivity 处理
 */
public final class ExchangeSecondaryErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and used for every error.
     */
    private final ExchangeActivity activity;

    ExchangeSecondaryErrorConsumer(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) throws Exception {
        // If a patch handles the error, onExchangeError is skipped.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12890, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The item must be a Throwable or the cast fails; null is passed on as null.
        activity.onExchangeError((Throwable) it);
    }
}
