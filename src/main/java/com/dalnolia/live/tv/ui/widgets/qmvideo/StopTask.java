/*
 * Runnable that stopPlayback queues; on the executor thread it stops the player only if the url is
 * still cleared.
 */
package com.dalnolia.live.tv.ui.widgets.qmvideo;

public final class StopTask implements Runnable {
    private final QMAdsVideoView   view;

    StopTask(QMAdsVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.stopInternal();
    }

}
