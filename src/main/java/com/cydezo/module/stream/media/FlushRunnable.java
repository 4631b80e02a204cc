/*
 * Runnable that calls restartStream on the QmLivePusher given to its constructor when run.
 */
package com.cydezo.module.stream.media;

/**
 * 重启推流Runnable
 */
public final class FlushRunnable implements Runnable {
    private final QmLivePusher pusher;

    FlushRunnable(QmLivePusher pusher) {
        this.pusher = pusher;
    }

    @Override
    public void run() {
        pusher.restartStream();
    }
}
