/*
 * Passes each error from an Rx stream to ExchangeActivity.onBalanceError.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 把错误交给 ExchangeActivity 处理
 */
public final class ExchangePrimaryErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and used for every error this consumer receives.
     */
    private final ExchangeActivity activity;

    ExchangePrimaryErrorConsumer(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) throws Exception {
        // If a patch handles the error, onBalanceError does not run.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12892, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // This calls onBalanceError, while ExchangeErrorConsumer and
        // ExchangeSecondaryErrorConsumer call other handlers on the same activity.
        activity.onBalanceError((Throwable) it);
    }
}
