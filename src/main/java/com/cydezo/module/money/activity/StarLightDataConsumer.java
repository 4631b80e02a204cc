/*
 * Casts each emitted item to GeneralResponse and passes it to
 * MyStarLightActivity.handleWithdrawResult.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果交给 MyStarLightActivity 处理
 */
public final class StarLightDataConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and used for every response this consumer receives.
     */
    private final MyStarLightActivity activity;

    StarLightDataConsumer(MyStarLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // If a patch handles the item, handleWithdrawResult is not called.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12990, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // An item that is not a GeneralResponse raises ClassCastException, which leaves accept as
        // a declared Exception.
        activity.handleWithdrawResult((GeneralResponse) o);
    }
}
