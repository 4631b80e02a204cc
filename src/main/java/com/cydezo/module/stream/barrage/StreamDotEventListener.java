/*
 * Singleton DotEvent callback that forwards every argument, unchanged and in the same order, to
 * the static CameraPreviewController.reportLinkEvent. It keeps no state, so the shared instance
 * can be registered wherever a DotEvent is expected.
 */
package com.cydezo.module.stream.barrage;

import com.live.stream.DotEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StreamDotEventListener implements DotEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final DotEvent instance = new StreamDotEventListener();

    private StreamDotEventListener() {
    }

    @Override
    public void onEvent(String eventActionType, String label, String param1, String param2, String param3, long param4, long param5, long param6, String param7, String param8) {
        // The three long arguments are boxed only for the patch check. Without a supported patch
        // they reach reportLinkEvent as primitives.
        if (PatchProxy.proxy(new Object[]{eventActionType, label, param1, param2, param3, param4, param5, param6, param7, param8}, this, changeQuickRedirect, false, 14395, new Class[]{String.class, String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CameraPreviewController.reportLinkEvent(eventActionType, label, param1, param2, param3, param4, param5, param6, param7, param8);
    }
}
