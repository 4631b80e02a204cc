/*
 * Relays a dialog button click, with the dialog and the clicked position, to
 * GameAroundMenuController.onUnfollowCancelled, and keeps no state beyond the controller
 * reference.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.content.DialogInterface;

public final class MenuButtonClickListener implements DialogInterface.OnClickListener {
    private final GameAroundMenuController presenter;

    MenuButtonClickListener(GameAroundMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        presenter.onUnfollowCancelled(dialogInterface, i);
    }
}
