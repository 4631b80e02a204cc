/*
 * Runnable that VideoController's constructor posts to the video view; once run, it records the
 * view's measured size as default bounds.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

import com.cydezo.biz.widget.video.QMVideoView;

public final class InitLayoutTask implements Runnable {
    private final VideoController controller;
    private final QMVideoView videoView;

    InitLayoutTask(VideoController controller, QMVideoView videoView) {
        this.controller = controller;
        this.videoView = videoView;
    }

    @Override
    public void run() {
        controller.captureSize(videoView);
    }
}
