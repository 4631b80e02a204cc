/*
 * Singleton Rx error action for streams tied to DownloadPermissionSubscriber; because it calls
 * only a static method, it keeps no subscriber instance alive and can be reused across
 * subscriptions.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Shared stateless error action that casts each value to Throwable and passes it to
 * DownloadPermissionSubscriber.ignoreError.
 */
public final class VerGameDetailSubscriberErrorHandler implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Action1<Object> INSTANCE = new VerGameDetailSubscriberErrorHandler();

    private VerGameDetailSubscriberErrorHandler() {
    }

    @Override
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6732, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // A value that is not a Throwable throws ClassCastException here, while null passes
        // through the cast to ignoreError unchanged.
        DownloadPermissionSubscriber.ignoreError(((Throwable) value));
    }
}
