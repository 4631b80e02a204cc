/*
 * Receives the permission request result and forwards it, cast to Boolean, to the controller,
 * which shows a denial toast on false and otherwise starts the link application.
 */
package com.cydezo.module.live_room.controller.more_function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class PermissionConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;

    private final MoreFunctionController controller;

    PermissionConsumer(MoreFunctionController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object granted) throws Exception {
        if (PatchProxy.proxy(new Object[]{granted}, this, patchRedirect, false, 11017,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The request emits one Boolean, true only when every requested permission was granted.
        controller.onPermissionResult((Boolean) granted);
    }
}
