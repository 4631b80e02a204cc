/*
 * Runnable that QMAdsVideoView.start queues, so the real start runs on the video executor thread
 * while the view's lock is held.
 */
package com.dalnolia.live.tv.ui.widgets.qmvideo;

public final class StartTask implements Runnable {
    private final QMAdsVideoView   view;

    StartTask(QMAdsVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startInternal();
    }

}
