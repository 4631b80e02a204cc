/*
 * Receives the storage permission result from RxPermissions and passes it as a Boolean to
 * AnchorManager.onStoragePermissionResult, which opens the gallery or shows a toast.
 */
package com.cydezo.biz.anchor.cover;

import io.reactivex.functions.Consumer;

public final class StoragePermissionHandler implements Consumer {

    private final AnchorManager manager;

    StoragePermissionHandler(AnchorManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o) throws Exception {
        manager.onStoragePermissionResult((Boolean) o);
    }
}
