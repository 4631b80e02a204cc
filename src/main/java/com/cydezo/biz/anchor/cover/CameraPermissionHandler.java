/*
 * Receives the combined camera permission result from RxPermissions and passes it, cast to
 * Boolean, to AnchorManager.onCameraPermissionResult.
 */
package com.cydezo.biz.anchor.cover;

import io.reactivex.functions.Consumer;

public final class CameraPermissionHandler implements Consumer {
    private final AnchorManager manager;

    CameraPermissionHandler(AnchorManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o) throws Exception {
        manager.onCameraPermissionResult((Boolean) o);
    }
}
