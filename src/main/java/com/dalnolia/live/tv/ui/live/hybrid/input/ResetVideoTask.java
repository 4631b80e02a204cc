/*
 * Runnable that VideoController.resetPlayer hands to ThreadUtils.runOnUiThread; running it pauses
 * the video.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

public final class ResetVideoTask implements Runnable {
    private final VideoController controller;

    ResetVideoTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopVideo();
    }
}
