/*
 * Stateless singleton bridge handler that shows each message as a toast; a message that is not a
 * String throws ClassCastException.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.lib.util.ToastUtils;

public final class ToastHandler implements BridgeHandler {
    static final BridgeHandler INSTANCE = new ToastHandler();

    private ToastHandler() {
    }

    @Override
    public void handle(Object message) {
        ToastUtils.show((CharSequence) (String) message);
    }
}
