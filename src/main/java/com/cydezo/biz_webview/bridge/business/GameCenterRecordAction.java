/*
 * Rx callback that hands each emitted DownloadRecord to the bridge's installDownloadedApk,
 * together with the Envelope captured at construction. The bridge can then answer the same request
 * after installing.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Action1;

public final class GameCenterRecordAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Envelope callback;

    GameCenterRecordAction(GameCenterBridge bridge, Envelope envelope) {
        this.bridge = bridge;
        this.callback = envelope;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6072, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item of another type throws ClassCastException before installDownloadedApk is
        // reached.
        bridge.installDownloadedApk(callback, (DownloadRecord) result);
    }
}
