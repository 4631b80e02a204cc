package com.cydezo.module.live_room.widget;

/**
 * Holds a GameGestureDetectorView and calls hideVolumeIndicator on it when run, so the hide can be
 * scheduled.
 */
public final class VolumeIndicatorHideTask implements Runnable {
    private final GameGestureDetectorView view;

    VolumeIndicatorHideTask(GameGestureDetectorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideVolumeIndicator();
    }
}
