/*
 * Delayed Runnable that dismisses its SeedAvailablePopup unless the popup's Activity is finishing.
 */
package com.cydezo.module.live_room.popupwindow;

public final class SeedAvailableDismissTask implements Runnable {
    private final SeedAvailablePopup popup;

    SeedAvailableDismissTask(SeedAvailablePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismissIfAlive();
    }
}
