/*
 * Adapts RecreationSendDanmuView's dismiss callback to the controller: when that view reports
 * dismissal, BottomLandMenuController.showBottomMenu is called.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;

public final class PresenterDanmuListener implements RecreationSendDanmuView.OnDismissListener {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final BottomLandMenuController presenter;

    PresenterDanmuListener(BottomLandMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {

// If a Robust patch is registered for this method, it runs instead and showBottomMenu is skipped.
if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9157, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 9157, new Class[0], Void.TYPE);
return;
}
presenter.showBottomMenu();
    }
}
