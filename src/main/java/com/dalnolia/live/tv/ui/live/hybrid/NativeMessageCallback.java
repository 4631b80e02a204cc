/*
 * Adapts the one-argument MessageCallback to the activity's two-argument invokeJsCallback by
 * fixing the event name at construction, so each incoming message string is forwarded with that
 * name.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NativeMessageCallback implements MessageCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final HybridLiveActivity activity;
    /**
     * Fixed per instance and sent with every message.
     */
    private final String eventName;

    NativeMessageCallback(HybridLiveActivity activity, String eventName) {
        this.activity = activity;
        this.eventName = eventName;
    }

    @Override
    public void onMessage(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 282, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.invokeJsCallback(eventName, data);
    }
}
