/*
 * Rx action that casts each emitted value to DownloadEvent and hands it to onDownloadEvent on the
 * VerGameDetailWebActivity it was built with, keeping a strong reference to that activity.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;

import rx.functions.Action1;

public final class DownloadEventConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerGameDetailWebActivity activity;

    DownloadEventConsumer(VerGameDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object value) {
        // When PatchProxy reports the call as handled (isSupported), the forward below is skipped;
        // every class in this package guards its methods the same way.
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6714, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The unchecked cast throws ClassCastException if the stream emits anything other than a
        // DownloadEvent.
        this.activity.onDownloadEvent((DownloadEvent) value);
    }
}
