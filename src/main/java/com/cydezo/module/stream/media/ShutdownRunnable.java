/*
 * Runnable that calls triggerKeepAlive on its QmLivePusher when run, the same call StopRunnable
 * makes.
 */
package com.cydezo.module.stream.media;

/**
 * 触发保活的Runnable
 */
public final class ShutdownRunnable implements Runnable {

    private final QmLivePusher pusher;

    ShutdownRunnable(QmLivePusher pusher) {
        this.pusher = pusher;
    }

    @Override
    public void run() {
        pusher.triggerKeepAlive();
    }
}
