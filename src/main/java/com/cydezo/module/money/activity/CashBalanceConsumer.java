/*
 * Casts each emitted item to CashBalanceBean and hands it to
 * MyCashExchangeActivity.onBalanceLoaded.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.money.model.CashBalanceBean;

import io.reactivex.functions.Consumer;

/**
 * 把余额数据交给 MyCashExchangeActivity 处理
 */
public final class CashBalanceConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every item goes to this same activity.
     */
    private final MyCashExchangeActivity activity;

    CashBalanceConsumer(MyCashExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // If a patch handles the item, onBalanceLoaded does not run.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12919, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Any other type fails the cast with ClassCastException, which propagates out of accept.
        activity.onBalanceLoaded((CashBalanceBean) o);
    }
}
