/*
 * Casts each emitted item to GeneralResponse and passes it to ExchangeActivity.onExchangeSuccess.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果交给 ExchangeActivity 处理
 */
public final class ExchangeResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every response goes to this same activity.
     */
    private final ExchangeActivity activity;

    ExchangeResponseConsumer(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) throws Exception {
        // A patch that reports isSupported replaces the onExchangeSuccess call.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12889, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // An item that is not a GeneralResponse raises ClassCastException, which propagates out of
        // accept.
        activity.onExchangeSuccess((GeneralResponse) it);
    }
}
