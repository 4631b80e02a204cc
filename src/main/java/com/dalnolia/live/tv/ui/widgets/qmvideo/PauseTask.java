/*
 * Runnable that QMAdsVideoView.pause queues, so the real pause runs on the video executor thread
 * while the view's lock is held.
 */
package com.dalnolia.live.tv.ui.widgets.qmvideo;

public final class PauseTask implements Runnable {
    private final QMAdsVideoView view;

    PauseTask(QMAdsVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.pauseInternal();
    }

}
