/*
 * Rx callback that reports success to the Envelope captured at construction through the static
 * replyCancelSuccess.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

import rx.functions.Action1;

public final class GameCenterObjectAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final Envelope callback;

    GameCenterObjectAction(Envelope envelope) {
        this.callback = envelope;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6093, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result is passed uncast, so any emitted object, including null, reaches
        // replyCancelSuccess.
        GameCenterBridge.replyCancelSuccess(callback, result);
    }
}
