/*
 * Rx error callback that passes a failure to the bridge's onDownloadEventError. It tags the
 * failure with the DownloadRecord it was built for, so the bridge knows which download failed.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Action1;

public final class DownloadErrorAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final DownloadRecord record;

    DownloadErrorAction(GameCenterBridge bridge, DownloadRecord downloadRecord) {
        this.bridge = bridge;
        this.record = downloadRecord;
    }

    @Override
    public void call(Object err) {
        // A supported patch result replaces the forwarding. Otherwise the argument must be a
        // Throwable, or the cast below fails.
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 6088, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bridge.onDownloadEventError(record, (Throwable) err);
    }
}
