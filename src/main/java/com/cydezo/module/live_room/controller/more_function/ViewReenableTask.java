/*
 * Runnable posted by the red-packet click handler; it re-enables that button after the delay.
 */
package com.cydezo.module.live_room.controller.more_function;

final class ViewReenableTask implements Runnable {

    private final FirstMoreFunctionView view;

    ViewReenableTask(FirstMoreFunctionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.enableRedPacketButton();
    }
}
