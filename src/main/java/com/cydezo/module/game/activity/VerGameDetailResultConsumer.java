/*
 * Stateless Rx action, shared through INSTANCE, that passes each emitted value uncast to the
 * static VerGameDetailWebActivity.postNotifyGameNum, so it holds no activity and can be reused
 * across subscriptions.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class VerGameDetailResultConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Action1<Object> INSTANCE = new VerGameDetailResultConsumer();

    private VerGameDetailResultConsumer() {
    }

    @Override
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6716, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        VerGameDetailWebActivity.postNotifyGameNum(value);
    }
}
