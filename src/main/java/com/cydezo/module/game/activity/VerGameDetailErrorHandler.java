/*
 * Stateless Rx error action, shared through INSTANCE, that casts each value to Throwable and
 * passes it to VerGameDetailWebActivity.ignoreError; a value that is not a Throwable fails the
 * cast with ClassCastException.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class VerGameDetailErrorHandler implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Action1<Object> INSTANCE = new VerGameDetailErrorHandler();

    private VerGameDetailErrorHandler() {
    }

    @Override
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6715, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        VerGameDetailWebActivity.ignoreError(((Throwable) value));
    }
}
