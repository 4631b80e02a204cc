/*
 * Runnable that, each time it runs, calls startCountdown on the VideoWelcomeActivity it was
 * constructed with.
 */
package com.dalnolia.live.tv.ui.activity;

public final class VideoWelcomeStartTask implements Runnable {
    private final VideoWelcomeActivity activity;

    VideoWelcomeStartTask(VideoWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startCountdown();
    }
}
