/*
 * Rx mapping step that replaces each emitted GameDownload with the value returned by the bridge's
 * findRecordOf.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Func1;

public final class GameDownloadMapper implements Func1<Object, Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;

    GameDownloadMapper(GameCenterBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object call(Object download) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{download}, this, changeQuickRedirect, false, 6095, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            // A supported patch supplies the mapped value directly, so findRecordOf is not called.
            return proxy.result;
        }
        // An item that is not a GameDownload throws ClassCastException.
        return bridge.findRecordOf((GameCenterBridge.GameDownload) download);
    }
}
