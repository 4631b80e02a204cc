package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;

/**
 * Holds no state and is shared through INSTANCE. It passes each message and callback straight to
 * the static JsBridgeHandlers.handleFollow.
 */
final class FollowNotificationHandler implements MessageHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static final MessageHandler INSTANCE = new FollowNotificationHandler();

    private FollowNotificationHandler() {
    }

    @Override
    public void handle(Object message, Responder callback) {
        if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6003, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
            return;
        }
        JsBridgeHandlers.handleFollow(message, callback);
    }
}
