/*
 * Stateless RxJava Consumer, shared through one static instance, that casts each value to
 * Throwable and hands it to the static HomePagePresenter.ignoreFailureA. If the PatchProxy hook
 * reports isSupported, accept returns before that call.
 */
package com.cydezo.module.homepage.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class DelayErrorConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    static final Consumer instance = new DelayErrorConsumer();

    private DelayErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 8110, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        HomePagePresenter.ignoreFailureA((Throwable) obj);
    }
}
