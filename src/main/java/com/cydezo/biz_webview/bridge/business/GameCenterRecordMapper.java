/*
 * Rx mapping step that runs each DownloadRecord through the bridge's checkRecordFile. Whatever
 * checkRecordFile returns is emitted downstream in its place.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Func1;

public final class GameCenterRecordMapper implements Func1<Object, Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;

    GameCenterRecordMapper(GameCenterBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object call(Object record) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 6078, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            // A supported patch supplies the mapped value directly, so checkRecordFile is not
            // called.
            return proxy.result;
        }
        // A non-DownloadRecord item throws ClassCastException here.
        return bridge.checkRecordFile((DownloadRecord) record);
    }
}
