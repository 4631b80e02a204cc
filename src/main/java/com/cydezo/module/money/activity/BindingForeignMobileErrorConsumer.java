/*
 * Passes each error from an Rx stream to BindingForeignMobileActivity.onSendError, so that the
 * activity can respond to a failed send.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 把错误交给 BindingForeignMobileActivity 处理
 */
public final class BindingForeignMobileErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BindingForeignMobileActivity activity;

    BindingForeignMobileErrorConsumer(BindingForeignMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // A patch that reports isSupported takes the place of onSendError.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12862, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast needs a Throwable; a null item is passed on as null.
        activity.onSendError((Throwable) o);
    }
}
