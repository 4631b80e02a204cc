/*
 * Dismiss listener for the danmu send view: when that view reports it was dismissed, the presenter
 * is asked to restore the bottom menu.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;

public final class SendDanmuCallback implements RecreationSendDanmuView.OnDismissListener {
    private final BottomMenuController presenter;

    SendDanmuCallback(BottomMenuController bottomMenuController) {
        this.presenter = bottomMenuController;
    }

    @Override
    public void onDismiss() {
        presenter.restoreMenu();
    }
}
