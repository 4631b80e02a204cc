/*
 * An RxJava Action1 bound to one ApkInstallReceiver. It forwards each emitted DownloadRecord to
 * that receiver's onRecordResolved, ending a stream whose items are single resolved records.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Action1;

public final class ReceiveRecordAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final GameCenterBridge.ApkInstallReceiver receiver;

    ReceiveRecordAction(GameCenterBridge.ApkInstallReceiver apkInstallReceiver) {
        this.receiver = apkInstallReceiver;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 6100, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast is unchecked, so an emission that is not a DownloadRecord fails here with
        // ClassCastException before the receiver sees it.
        this.receiver.onRecordResolved((DownloadRecord) obj);
    }
}
