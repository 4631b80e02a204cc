/*
 * BridgeHandler that hands each incoming bridge payload to the activity's handleBridgeShare, typed
 * as a BridgeParam.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.data.BridgeParam;

public final class BusinessCallbackForwarder implements BridgeHandler {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    BusinessCallbackForwarder(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 13753, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // A payload of any other type makes this cast throw ClassCastException. A null payload
        // passes the cast and reaches handleBridgeShare as null.
        this.activity.handleBridgeShare((BridgeParam) data);
    }
}
