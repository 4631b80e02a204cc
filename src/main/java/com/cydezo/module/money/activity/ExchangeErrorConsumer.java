/*
 * Passes each error from an Rx stream to ExchangeActivity.onLoadConfigError.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 把错误交给 ExchangeActivity 处理
 */
public final class ExchangeErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; all errors go to this one activity.
     */
    private final ExchangeActivity activity;

    ExchangeErrorConsumer(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) throws Exception {
        // A patch that reports isSupported takes the place of onLoadConfigError.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12888, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast requires a Throwable; a null item is passed on as null.
        activity.onLoadConfigError((Throwable) it);
    }
}
