package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;

/**
 * Forwards each message and callback unchanged to handleLoginStatus on the JsBridgeHandlers instance given
 * at construction, unless a loaded patch takes over.
 */
final class LoginStatusHandler implements MessageHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final JsBridgeHandlers target;

    LoginStatusHandler(JsBridgeHandlers target) {
        this.target = target;
    }

    @Override
    public void handle(Object message, Responder callback) {
        if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6002, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
            return;
        }
        target.handleLoginStatus(message, callback);
    }
}
