/*
 * Stateless RxJava Consumer that shows every error it receives through ErrorHandler.showError,
 * using the shared INSTANCE.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.ErrorHandler;

public final class ShowErrorConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One shared copy is enough, since accept reads no instance state.
     */
    static final Consumer INSTANCE = new ShowErrorConsumer();

    private ShowErrorConsumer() {
    }

    /**
     * Declaring no checked exception is allowed when narrowing Consumer.accept, but a
     * non-Throwable value still fails the cast below with ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        // If a patch claims accept, showError is skipped for that error.
        if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 15726, new Class[]{Object.class}, Void.TYPE).isSupported) {
            ErrorHandler.showError((Throwable) obj);
        }
    }
}
