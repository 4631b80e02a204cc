/*
 * ActionCallback adapter whose execute runs the controller's handleBackPress, so back-press
 * handling can be passed anywhere an ActionCallback is expected.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import tv.fennevel.arch.ActionCallback;

public final class ViewLifecycleListener implements ActionCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final ActionBaseController view;

    ViewLifecycleListener(ActionBaseController view) {
        this.view = view;
    }

    @Override // tv.fennevel.arch.ActionCallback
    public void execute() {
        // A redirect that handles execute suppresses the handleBackPress call.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.view.handleBackPress();
    }
}
