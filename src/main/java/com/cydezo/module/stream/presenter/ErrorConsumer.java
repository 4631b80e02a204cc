/*
 * Stateless RxJava Consumer that casts each value it receives to Throwable and passes it to the
 * static HorPushStreamPresenter.onGiftConfigError, so it fits an error callback.
 */
package com.cydezo.module.stream.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared instance; the private constructor keeps callers on it.
     */
    static final Consumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15146, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        HorPushStreamPresenter.onGiftConfigError((Throwable) o);
    }
}
