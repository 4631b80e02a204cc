/*
 * Casts each emitted item to GeneralResponse and passes it to ExchangeActivity.onBalanceLoaded.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果交给 ExchangeActivity 处理
 */
public final class ExchangeDataConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and used for every item this consumer receives.
     */
    private final ExchangeActivity activity;

    ExchangeDataConsumer(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) throws Exception {
        // If a patch handles the item, onBalanceLoaded is not called.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12891, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // This overload takes a GeneralResponse, unlike MyCashExchangeActivity's onBalanceLoaded,
        // which takes a CashBalanceBean.
        activity.onBalanceLoaded((GeneralResponse) it);
    }
}
