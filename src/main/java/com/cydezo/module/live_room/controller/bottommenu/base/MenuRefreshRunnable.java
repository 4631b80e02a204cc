/*
 * Runnable whose only work, each time it runs, is asking the presenter to clear the danmu input.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

public final class MenuRefreshRunnable implements Runnable {
    private final BottomMenuController presenter;

    MenuRefreshRunnable(BottomMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.clearDanmuInput();
    }
}
