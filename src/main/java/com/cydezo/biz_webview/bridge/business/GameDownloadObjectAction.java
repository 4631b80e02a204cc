/*
 * Rx callback that passes each emitted result to the bridge's onDownloadSuccess. It passes the
 * result along with the Responder and GameDownload captured at construction.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;

import rx.functions.Action1;

public final class GameDownloadObjectAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Responder callback;
    private final GameCenterBridge.GameDownload download;

    GameDownloadObjectAction(GameCenterBridge bridge, Responder responder, GameCenterBridge.GameDownload download) {
        this.bridge = bridge;
        this.callback = responder;
        this.download = download;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6089, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result is forwarded uncast, so any emitted object, including null, reaches
        // onDownloadSuccess.
        bridge.onDownloadSuccess(callback, download, result);
    }
}
