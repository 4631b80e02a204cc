/*
 * An RxJava Action1 that holds a reply Envelope captured at construction. Each time the stream
 * emits, it passes that envelope and the emitted value to GameCenterBridge.replyDeleteSuccess,
 * unless a Robust redirect in patchRedirect handles the call first.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

import rx.functions.Action1;

public final class ActionCallbackAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final Envelope callback;

    ActionCallbackAction(Envelope envelope) {
        this.callback = envelope;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 6097, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        GameCenterBridge.replyDeleteSuccess(this.callback, obj);
    }
}
