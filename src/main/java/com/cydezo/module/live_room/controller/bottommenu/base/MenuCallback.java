/*
 * Action callback whose execute step asks the presenter to dismiss the input; it keeps no state
 * beyond the presenter reference.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import tv.fennevel.arch.ActionCallback;

public final class MenuCallback implements ActionCallback {
    private final BottomMenuController presenter;

    MenuCallback(BottomMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        presenter.dismissInput();
    }
}
