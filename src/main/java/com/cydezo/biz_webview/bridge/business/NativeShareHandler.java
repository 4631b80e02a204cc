/*
 * Bridge handler registered under "invokeNativeShare" only when the page's context is a
 * FragmentActivity; it holds that activity's support FragmentManager and passes each request to
 * BridgeMethodRegistry.showShareDialog, which builds the share panel and shows it on that manager.
 */
package com.cydezo.biz_webview.bridge.business;

import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;

public final class NativeShareHandler implements MessageHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Taken from the activity when the handler map is built, so dialogs go to that activity's
     * fragment stack.
     */
    private final FragmentManager fragmentManager;

    NativeShareHandler(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override public void handle(Object data, Responder responder) {
        if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 6036, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
            return;
        }
        BridgeMethodRegistry.showShareDialog(fragmentManager, data, responder);
    }
}
