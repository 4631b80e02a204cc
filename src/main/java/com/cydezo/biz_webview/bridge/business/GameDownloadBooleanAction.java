/*
 * RxJava 2 consumer that delivers a Boolean result to the bridge's onPermissionResult. It passes
 * the result along with the Responder and GameDownload captured at construction, so the bridge can
 * resume that download request.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;

import io.reactivex.functions.Consumer;

public final class GameDownloadBooleanAction implements Consumer<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Responder callback;
    private final GameCenterBridge.GameDownload download;

    GameDownloadBooleanAction(GameCenterBridge bridge, Responder responder, GameCenterBridge.GameDownload download) {
        this.bridge = bridge;
        this.callback = responder;
        this.download = download;
    }

    @Override
    public void accept(Object granted) throws Exception {
        if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 6083, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-Boolean item throws ClassCastException, and the declared throws Exception lets it
        // propagate to the Rx pipeline.
        bridge.onPermissionResult(callback, download, (Boolean) granted);
    }
}
