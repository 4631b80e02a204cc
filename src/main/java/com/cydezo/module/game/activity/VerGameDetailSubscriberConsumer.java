package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Forwards each emitted value to onDownloadStarted on the DownloadPermissionSubscriber instance it
 * was built with, and holds that instance strongly.
 */
public final class VerGameDetailSubscriberConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DownloadPermissionSubscriber activity;

    VerGameDetailSubscriberConsumer(DownloadPermissionSubscriber activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6731, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        activity.onDownloadStarted(value);
    }
}
