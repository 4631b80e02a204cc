/*
 * Runnable that calls triggerRetry on its QmLivePusher when run, the same call RetryRunnable
 * makes.
 */
package com.cydezo.module.stream.media;

/**
 * 触发重试的Runnable
 */
public final class ReconnectRunnable implements Runnable {
    private final QmLivePusher pusher;

    ReconnectRunnable(QmLivePusher pusher) {
        this.pusher = pusher;
    }

    @Override
    public void run() {
        pusher.triggerRetry();
    }
}
