/*
 * Bridge handler registered under "appLoginInfo" that passes the page's data and responder to
 * BridgeMethodRegistry.finishWithLoginInfo, which checks sid, uid and token and finishes the
 * hosting activity with them as its result.
 */
package com.cydezo.biz_webview.bridge.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;

public final class AppLoginInfoHandler implements MessageHandler {
    public static ChangeQuickRedirect patchRedirect;
    private final Context context;

    AppLoginInfoHandler(Context context) {
        this.context = context;
    }

    @Override public void handle(Object data, Responder responder) {
        // A loaded Robust patch for this method replaces the forward below and ends the call here.
        if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 6037, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
            return;
        }
        BridgeMethodRegistry.finishWithLoginInfo(context, data, responder);
    }
}
