/*
 * Rx mapping step that turns an emitted List into whatever the static findRecordForDownload
 * returns for the captured Envelope. That return value becomes the next item in the chain.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.dispatch.Envelope;

import java.util.List;

import rx.functions.Func1;

public final class GameCenterListMapper implements Func1<Object, Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final Envelope callback;

    GameCenterListMapper(Envelope callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6077, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            // A supported patch supplies the mapped value directly, so findRecordForDownload is
            // not called.
            return proxy.result;
        }
        // The raw List cast leaves element types unchecked; an item that is not a List throws
        // ClassCastException.
        return GameCenterBridge.findRecordForDownload(callback, (List) result);
    }
}
