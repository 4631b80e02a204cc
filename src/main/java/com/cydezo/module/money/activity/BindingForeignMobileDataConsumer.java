/*
 * Casts each item emitted by an Rx stream to GeneralResponse and passes it to
 * BindingForeignMobileActivity.onSmsSent.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果交给 BindingForeignMobileActivity 处理
 */
public final class BindingForeignMobileDataConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BindingForeignMobileActivity activity;

    BindingForeignMobileDataConsumer(BindingForeignMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) throws Exception {
        // If a patch handles the item, onSmsSent does not run for it.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12861, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // If the item is not a GeneralResponse, the resulting ClassCastException propagates out of
        // accept, which is declared to throw Exception.
        activity.onSmsSent((GeneralResponse) it);
    }
}
