/*
 * Adapts a web bridge handler to TakeActivity. Each incoming message is cast to BridgeParam and
 * passed to onBridgeMessage.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;

/**
 * Forwards a web bridge message to {@link TakeActivity}.
 */
public final class TakeActivityBridgeCallback implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; the handler keeps the activity reachable while it is registered.
     */
    private final TakeActivity activity;

    TakeActivityBridgeCallback(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Object message) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14043, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // A handled patch means onBridgeMessage is not called.
            return;
        }
        // A message of another type throws ClassCastException from handle.
        activity.onBridgeMessage((BridgeParam) message);
    }

}
