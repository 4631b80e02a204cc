/*
 * Rx mapping step that passes each DownloadRecord, with the Envelope captured at construction, to
 * the bridge's cancelDownloadTask. Its return value becomes the next emission.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Func1;

public final class GameCenterRecordMapper2 implements Func1<Object, Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;
    private final Envelope callback;

    GameCenterRecordMapper2(GameCenterBridge bridge, Envelope callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public Object call(Object record) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 6092, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            // A supported patch supplies the mapped value directly, so cancelDownloadTask is not
            // called.
            return proxy.result;
        }
        // A non-DownloadRecord item throws ClassCastException, so no cancellation is attempted for
        // it.
        return bridge.cancelDownloadTask(callback, (DownloadRecord) record);
    }
}
