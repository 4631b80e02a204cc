/*
 * Rx error callback that replies to the Envelope captured at construction through the static
 * replyInstallError. It holds no bridge instance.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

import rx.functions.Action1;

public final class GameCenterCancelAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final Envelope callback;

    GameCenterCancelAction(Envelope envelope) {
        this.callback = envelope;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6073, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The emitted item must be a Throwable. The static call needs only the Envelope, not a
        // GameCenterBridge reference.
        GameCenterBridge.replyInstallError(callback, (Throwable) result);
    }
}
