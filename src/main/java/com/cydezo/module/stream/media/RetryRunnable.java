/*
 * Runnable that calls triggerRetry on the QmLivePusher passed to its constructor when run.
 */
package com.cydezo.module.stream.media;

/**
 * 重试Runnable
 */
public final class RetryRunnable implements Runnable {
    private final QmLivePusher pusher;

    RetryRunnable(QmLivePusher pusher) {
        this.pusher = pusher;
    }

    @Override
    public void run() {
        pusher.triggerRetry();
    }
}
