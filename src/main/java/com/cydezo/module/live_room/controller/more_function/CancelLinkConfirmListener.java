/*
 * Confirm callback for the link dialog shown while a link is active; confirming asks the
 * controller to cancel the link request, and a failed cancel is logged and then passed to the
 * error handler.
 */
package com.cydezo.module.live_room.controller.more_function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.dialog.ConversationDialog;

public final class CancelLinkConfirmListener implements ConversationDialog.ConversationConfirmListener {
    public static ChangeQuickRedirect patchRedirect;

    private final MoreFunctionController controller;

    CancelLinkConfirmListener(MoreFunctionController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11016,
                new Class[0], void.class).isSupported) {
            return;
        }
        controller.cancelLinkSilently();
    }
}
