/*
 * Runnable that InputPopup.show posts to its parent view; running it shows the popup at the bottom
 * and opens the keyboard.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

public final class ShowPopupTask implements Runnable {
    private final InputController.InputPopup owner;

    ShowPopupTask(InputController.InputPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showAtBottom();
    }
}
