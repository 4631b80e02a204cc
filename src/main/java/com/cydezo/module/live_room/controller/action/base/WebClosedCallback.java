/*
 * Bridge handler that passes whatever object arrives, without casting, to the controller's
 * onWebClosed, leaving any type check to the controller.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.biz_webview.bridge.business.BridgeHandler;

public final class WebClosedCallback implements BridgeHandler {

    private final ActionBaseController controller;

    WebClosedCallback(ActionBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void handle(Object obj) {
        controller.onWebClosed(obj);
    }
}
