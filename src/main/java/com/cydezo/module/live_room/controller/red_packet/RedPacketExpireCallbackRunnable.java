/*
 * Lets the no-argument execute of an ExpireCallback run wherever a Runnable is accepted. It
 * carries no packet.
 */
package com.cydezo.module.live_room.controller.red_packet;

/**
 * runs the given expire callback
 */
public final class RedPacketExpireCallbackRunnable implements Runnable {


    private final RedPacketViewController.ExpireCallback listener;

    RedPacketExpireCallbackRunnable(RedPacketViewController.ExpireCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.execute();
    }
}
