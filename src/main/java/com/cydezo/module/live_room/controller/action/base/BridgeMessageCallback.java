/*
 * Adapts a bridge handler to the controller: each incoming object is cast to Responder and
 * dispatched, so any other type throws ClassCastException here.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.bridge.callback.Responder;

public final class BridgeMessageCallback implements BridgeHandler {

    private final ActionBaseController controller;

    BridgeMessageCallback(ActionBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void handle(Object obj) {
        controller.dispatchBridgeMessage((Responder) obj);
    }
}
