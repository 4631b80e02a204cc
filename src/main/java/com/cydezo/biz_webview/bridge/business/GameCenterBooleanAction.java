/*
 * RxJava 2 consumer that feeds a Boolean result into the bridge's checkStoragePermission.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class GameCenterBooleanAction implements Consumer<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterBridge bridge;

    GameCenterBooleanAction(GameCenterBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void accept(Object accept) throws Exception {
        if (PatchProxy.proxy(new Object[]{accept}, this, changeQuickRedirect, false, 6082, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-Boolean item throws ClassCastException. Because accept declares throws Exception,
        // that failure propagates to the Rx pipeline that called it.
        bridge.checkStoragePermission((Boolean) accept);
    }
}
