/*
 * Rx callback that forwards each emitted DownloadRecord to the bridge's replyProgress with the
 * Envelope captured at construction. The progress reply goes back on the request that started the
 * stream.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Action1;

public final class GameCenterRecordForwardAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Envelope callback;

    GameCenterRecordForwardAction(GameCenterBridge bridge, Envelope envelope) {
        this.bridge = bridge;
        this.callback = envelope;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6079, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item of another type throws ClassCastException before replyProgress is reached.
        bridge.replyProgress(callback, (DownloadRecord) result);
    }
}
