package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;

import rx.functions.Action1;

/**
 * Reports a Throwable through the static onRecordError with the captured Responder,
 * so no bridge instance is held.
 */
public final class BridgeErrorAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final Responder callback;

    BridgeErrorAction(Responder responder) {
        this.callback = responder;
    }

    @Override
    public void call(Object err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 6086, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        GameCenterBridge.onRecordError(callback, (Throwable) err);
    }
}
