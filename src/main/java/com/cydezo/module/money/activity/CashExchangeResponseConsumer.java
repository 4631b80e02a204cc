/*
 * Casts each emitted item to GeneralResponse and passes it to
 * MyCashExchangeActivity.onExchangeSuccess.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果交给 MyCashExchangeActivity 处理
 */
public final class CashExchangeResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every response goes to this same activity.
     */
    private final MyCashExchangeActivity activity;

    CashExchangeResponseConsumer(MyCashExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // A patch reporting isSupported skips onExchangeSuccess for this item.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12917, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // An item that is not a GeneralResponse raises ClassCastException, which leaves accept as
        // a declared Exception.
        activity.onExchangeSuccess((GeneralResponse) o);
    }
}
