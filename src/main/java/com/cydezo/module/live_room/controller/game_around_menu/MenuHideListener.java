/*
 * Adapts ActionCallback so that each execute call runs
 * GameAroundMenuController.dismissDanmuInputIfShown, with no state beyond the controller.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import tv.fennevel.arch.ActionCallback;

public final class MenuHideListener implements ActionCallback {
    private final GameAroundMenuController presenter;

    MenuHideListener(GameAroundMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        presenter.dismissDanmuInputIfShown();
    }
}
