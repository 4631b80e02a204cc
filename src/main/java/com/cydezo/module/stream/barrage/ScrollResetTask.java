/*
 * Runnable posted after a touch ends; running it clears the controller's touching flag so
 * auto-scroll resumes.
 */
package com.cydezo.module.stream.barrage;

public final class ScrollResetTask implements Runnable {
    private final TakeBottomController controller;

    ScrollResetTask(TakeBottomController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.clearTouching();
    }
}
