package com.cydezo.module.live_room.controller.red_packet;

/**
 * resets the state of the given controller
 */
public final class RedPacketResetStateRunnable implements Runnable {


    private final RedPacketViewController view;

    RedPacketResetStateRunnable(RedPacketViewController view) {
        this.view = view;
    }

    /**
     * resetReady runs on whichever thread executes this runnable.
     */
    @Override
    public void run() {
        view.resetReady();
    }
}
