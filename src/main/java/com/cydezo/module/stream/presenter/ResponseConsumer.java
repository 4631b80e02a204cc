/*
 * RxJava Consumer bound to one HorPushStreamPresenter: each value it receives is cast to a raw
 * GeneralResponse and passed to onGiftConfigLoaded, so a value of any other type makes accept
 * throw ClassCastException.
 */
package com.cydezo.module.stream.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class ResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamPresenter presenter;

    ResponseConsumer(HorPushStreamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15145, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onGiftConfigLoaded((GeneralResponse)o);
    }
}
