/*
 * Relays a dialog item click, with the dialog and the clicked position, to
 * GameAroundMenuController.onUnfollowConfirmed, and keeps no state beyond the controller
 * reference.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.content.DialogInterface;

public final class MenuItemClickListener implements DialogInterface.OnClickListener {
    private final GameAroundMenuController presenter;

    MenuItemClickListener(GameAroundMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        presenter.onUnfollowConfirmed(dialogInterface, i);
    }
}
