/*
 * Raw-typed Rx Consumer that feeds each received value to CameraPreviewController.onHeartbeat
 * after casting it to Long.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class PresenterLongConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;

    PresenterLongConsumer(CameraPreviewController controller) {
        this.controller = controller;
    }

    public void accept(Object value) throws Exception {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14402, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the stream emits Long values. Any other type throws ClassCastException
        // out of accept.
        this.controller.onHeartbeat((Long)value);
    }
}
