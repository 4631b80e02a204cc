/*
 * Relays the dialog's cancel event to GameAroundMenuController.onUnfollowDismissed, passing the
 * cancelled dialog along unchanged, and keeps no other state.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.content.DialogInterface;

public final class MenuCancelListener implements DialogInterface.OnCancelListener {
    private final GameAroundMenuController presenter;

    MenuCancelListener(GameAroundMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        presenter.onUnfollowDismissed(dialogInterface);
    }
}
