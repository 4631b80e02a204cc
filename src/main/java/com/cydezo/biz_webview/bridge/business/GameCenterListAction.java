/*
 * Rx callback that sends an emitted List to the Envelope captured at construction through the
 * static replyHistory. It holds no bridge instance.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

import java.util.List;

import rx.functions.Action1;

public final class GameCenterListAction implements Action1<Object> {

    public static  ChangeQuickRedirect changeQuickRedirect;
    private final Envelope callback;

    GameCenterListAction(Envelope envelope) {
        this.callback = envelope;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6075, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast is to the raw List type, so element types are not checked here; only a non-List
        // item throws.
        GameCenterBridge.replyHistory(callback, (List) result);
    }
}
