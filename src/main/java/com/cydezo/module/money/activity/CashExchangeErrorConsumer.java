/*
 * Passes each error from an Rx stream to MyCashExchangeActivity.onExchangeError.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 把错误交给 MyCashExchangeActivity 处理
 */
public final class CashExchangeErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; all errors go to this one activity.
     */
    private final MyCashExchangeActivity activity;

    CashExchangeErrorConsumer(MyCashExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // A patch that reports isSupported replaces onExchangeError.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12918, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The item must be a Throwable or the cast fails; null is passed on as null.
        activity.onExchangeError((Throwable) o);
    }
}
