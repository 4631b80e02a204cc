/*
 * Runnable that calls the popup's showSafely, letting show post the display step to the parent
 * view.
 */
package com.cydezo.module.stream.noble;

public final class ShowPopupTask implements Runnable {

    private final WebViewPopup popup;

    /* package */ ShowPopupTask(WebViewPopup popup) {
        this.popup = popup;
    }

    @Override public void run() {
        this.popup.showSafely();
    }
}
