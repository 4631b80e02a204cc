/*
 * Passes each error from an Rx stream to MyCashExchangeActivity.onLoadError.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 把错误交给 MyCashExchangeActivity 处理
 */
public final class CashExchangeErrorHandler implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and used for every error this consumer receives.
     */
    private final MyCashExchangeActivity activity;

    CashExchangeErrorHandler(MyCashExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // If a patch handles the error, onLoadError is not called.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12920, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // This calls onLoadError, unlike CashExchangeErrorConsumer, which calls onExchangeError on
        // the same activity.
        activity.onLoadError((Throwable) o);
    }
}
