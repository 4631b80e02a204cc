/*
 * Runnable that calls triggerKeepAlive on its QmLivePusher when run, like ShutdownRunnable.
 */
package com.cydezo.module.stream.media;

/**
 * 触发保活的Runnable
 */
public final class StopRunnable implements Runnable {
    private final QmLivePusher pusher;

    StopRunnable(QmLivePusher pusher) {
        this.pusher = pusher;
    }

    @Override
    public void run() {
        pusher.triggerKeepAlive();
    }
}
