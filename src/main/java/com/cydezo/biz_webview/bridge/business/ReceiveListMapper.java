/*
 * An RxJava Func1 that captures an ApkInstallReceiver and a name at construction. It maps each
 * emitted List to the receiver's findPackageRecord result for that name, turning a list of records
 * into the one it looks up.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.functions.Func1;

public final class ReceiveListMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private final GameCenterBridge.ApkInstallReceiver receiver;
    /**
     * The fixed lookup key passed on every call, so each mapper instance searches for a single
     * name.
     */
    private final String name;

    ReceiveListMapper(GameCenterBridge.ApkInstallReceiver apkInstallReceiver, String str) {
        this.receiver = apkInstallReceiver;
        this.name = str;
    }

    @Override
    public Object call(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 6099, new Class[]{Object.class}, Object.class);
        // The raw List cast checks only the list type, not its elements.
        return proxy.isSupported ? proxy.result : this.receiver.findPackageRecord(this.name, (List) obj);
    }
}
