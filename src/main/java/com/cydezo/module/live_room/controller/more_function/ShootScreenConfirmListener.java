/*
 * Confirm callback for the link dialog shown while no link is active; confirming makes the
 * controller check login, then request camera, audio recording and audio settings permissions
 * before applying for a link.
 */
package com.cydezo.module.live_room.controller.more_function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.dialog.ConversationDialog;

public final class ShootScreenConfirmListener implements ConversationDialog.ConversationConfirmListener {
    public static ChangeQuickRedirect patchRedirect;

    private final MoreFunctionController controller;

    ShootScreenConfirmListener(MoreFunctionController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11015,
                new Class[0], void.class).isSupported) {
            return;
        }
        controller.onShootConfirmed();
    }
}
