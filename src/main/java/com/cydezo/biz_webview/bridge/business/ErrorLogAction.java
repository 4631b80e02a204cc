/*
 * A stateless RxJava consumer shared through the instance field. It casts each emitted object to
 * Throwable and passes it to ApkInstallReceiver.logReceiveError, which suits it to an error
 * callback slot.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorLogAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    static final Action1 instance = new ErrorLogAction();

    private ErrorLogAction() {
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 6101, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        GameCenterBridge.ApkInstallReceiver.logReceiveError((Throwable) obj);
    }
}
