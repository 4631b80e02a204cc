/*
 * Runnable that calls resumePush on the QmLivePusher passed to its constructor when run.
 */
package com.cydezo.module.stream.media;

/**
 * 恢复推流Runnable
 */
public final class StartRunnable implements Runnable {
    private final QmLivePusher pusher;

    StartRunnable(QmLivePusher pusher) {
        this.pusher = pusher;
    }

    @Override
    public void run() {
        pusher.resumePush();
    }
}
