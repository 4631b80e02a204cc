/*
 * Rx callback that passes each emitted DownloadEvent to the bridge's onDownloadEvent. It pairs the
 * event with the DownloadRecord fixed at construction, so each progress update reaches the bridge
 * together with its record.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Action1;

public final class DownloadEventAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final DownloadRecord record;

    DownloadEventAction(GameCenterBridge bridge, DownloadRecord downloadRecord) {
        this.bridge = bridge;
        this.record = downloadRecord;
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6087, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any item that is not a DownloadEvent throws ClassCastException here; a null passes the
        // cast and reaches onDownloadEvent.
        bridge.onDownloadEvent(record, (DownloadEvent) event);
    }
}
