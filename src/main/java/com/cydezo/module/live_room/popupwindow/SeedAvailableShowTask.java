/*
 * Runnable that show() posts onto the anchor view's queue; running it calls showAtAnchor.
 */
package com.cydezo.module.live_room.popupwindow;

public final class SeedAvailableShowTask implements Runnable {
    private final SeedAvailablePopup popup;

    SeedAvailableShowTask(SeedAvailablePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.showAtAnchor();
    }
}
