/*
 * ActionCallback whose execute asks the bound GameBottomMenuController to show its tip popup, so
 * the popup can be triggered wherever a callback is expected.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import tv.fennevel.arch.ActionCallback;

public final class ShowTipPopupAction implements ActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameBottomMenuController controller;

    ShowTipPopupAction(GameBottomMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        // A supported PatchProxy result replaces the popup call entirely.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11917, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        controller.showTipPopup();
    }
}
