/*
 * An RxJava Func1 bound to one GameCenterBridge. It maps each emitted DownloadRecord to the result
 * of that bridge's removeRecordTask, so a stream of records becomes a stream of removal results.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import rx.functions.Func1;

public final class DownloadRecordMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private final GameCenterBridge bridge;

    DownloadRecordMapper(GameCenterBridge gameCenterBridge) {
        this.bridge = gameCenterBridge;
    }

    @Override
    public Object call(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 6096, new Class[]{Object.class}, Object.class);
        // The cast is unchecked, so an emission that is not a DownloadRecord throws
        // ClassCastException inside the stream.
        return proxy.isSupported ? proxy.result : this.bridge.removeRecordTask((DownloadRecord) obj);
    }
}
