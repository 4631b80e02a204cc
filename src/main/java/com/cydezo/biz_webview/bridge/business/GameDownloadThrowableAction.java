/*
 * Rx error callback that passes a Throwable to the bridge's onDownloadError. It passes the failure
 * along with the Responder and GameDownload captured at construction.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;

import rx.functions.Action1;

public final class GameDownloadThrowableAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Responder callback;
    private final GameCenterBridge.GameDownload download;

    GameDownloadThrowableAction(GameCenterBridge bridge, Responder responder, GameCenterBridge.GameDownload download) {
        this.bridge = bridge;
        this.callback = responder;
        this.download = download;
    }

    @Override
    public void call(Object err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 6090, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item must be a Throwable, or the cast throws before onDownloadError is reached.
        bridge.onDownloadError(callback, download, (Throwable) err);
    }
}
