/*
 * Receives events from the web view bridge and passes each payload to the LiveTopController given
 * at construction, through its onBridgeEvent method.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;

public final class ChatBridgeHandler implements BridgeHandler {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveTopController presenter;

    ChatBridgeHandler(LiveTopController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10893, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Precondition: data must be a BridgeParam, because any other non-null type throws
        // ClassCastException at this cast.
        presenter.onBridgeEvent((BridgeParam) data);
    }
}
