/*
 * RxJava Func1 that maps each incoming DownloadRecord to whatever
 * GameCenterBridge.observeDownloadTask returns for it, using the bridge supplied at construction;
 * a loaded Robust patch for call replaces that mapping.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Func1;

public final class DownloadRecordMapper2 implements Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private final GameCenterBridge gameCenterBridge;

    DownloadRecordMapper2(GameCenterBridge gameCenterBridge) {
        this.gameCenterBridge = gameCenterBridge;
    }

    @Override
    public Object call(Object record) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, this, patchRedirect, false, 6069, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The raw Func1 takes Object, so an element that is not a DownloadRecord fails here with
        // ClassCastException.
        return gameCenterBridge.observeDownloadTask((DownloadRecord) record);
    }

}
