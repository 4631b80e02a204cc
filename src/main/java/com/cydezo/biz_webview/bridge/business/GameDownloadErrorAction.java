/*
 * RxJava 2 error consumer that passes a Throwable to the bridge's onDownloadFailure. It passes the
 * failure with the Responder and GameDownload captured at construction, so the failure is reported
 * on the request it belongs to.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;

import io.reactivex.functions.Consumer;

public final class GameDownloadErrorAction implements Consumer<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Responder callback;
    private final GameCenterBridge.GameDownload download;

    GameDownloadErrorAction(GameCenterBridge bridge, Responder responder, GameCenterBridge.GameDownload download) {
        this.bridge = bridge;
        this.callback = responder;
        this.download = download;
    }

    @Override
    public void accept(Object err) throws Exception {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 6084, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item must be a Throwable, or the cast throws before onDownloadFailure is reached.
        bridge.onDownloadFailure(callback, download, (Throwable) err);
    }
}
