/*
 * Binds a GameCenterBridge and a Responder so that an Rx subscription can deliver download records
 * back to that same bridge. Both references are set once at construction and never change.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Action1;

/**
 * Sends each emitted DownloadRecord to onRecordReady with the captured Responder; an item
 * of another type throws ClassCastException.
 */
public final class BridgeRecordAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Responder callback;

    BridgeRecordAction(GameCenterBridge bridge, Responder responder) {
        this.bridge = bridge;
        this.callback = responder;
    }

    @Override
    public void call(Object result) {
        // When PatchProxy reports the call as supported, its replacement runs instead, and the
        // forwarding below, with its cast, is skipped.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6085, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bridge.onRecordReady(callback, (DownloadRecord) result);
    }
}
