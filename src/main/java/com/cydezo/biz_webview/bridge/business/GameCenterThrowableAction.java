/*
 * Rx error callback that reports a Throwable to the Envelope captured at construction through the
 * static replyDeleteError. It holds no bridge instance.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

import rx.functions.Action1;

public final class GameCenterThrowableAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final Envelope callback;

    GameCenterThrowableAction(Envelope envelope) {
        this.callback = envelope;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6071, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item must be a Throwable, or the cast throws before any reply is sent.
        GameCenterBridge.replyDeleteError(callback, (Throwable) result);
    }
}
