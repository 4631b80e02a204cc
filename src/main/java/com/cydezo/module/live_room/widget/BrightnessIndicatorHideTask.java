/*
 * Holds a GameGestureDetectorView and calls hideBrightnessIndicator on it when run, so the hide
 * can be scheduled for later.
 */
package com.cydezo.module.live_room.widget;

public final class BrightnessIndicatorHideTask implements Runnable {
    private final GameGestureDetectorView view;

    BrightnessIndicatorHideTask(GameGestureDetectorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideBrightnessIndicator();
    }
}
