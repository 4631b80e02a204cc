/*
 * Stateless RxJava Consumer, shared through the static instance, that hands each error it receives
 * to PermissionPresenter.onPermissionError.
 */
package com.dalnolia.live.tv.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    static public ChangeQuickRedirect changeQuickRedirect;
    static final Consumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Object param) throws Exception {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 100, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes a Throwable; any other argument throws ClassCastException out of
        // accept.
        PermissionPresenter.onPermissionError((Throwable) param);
    }
}
