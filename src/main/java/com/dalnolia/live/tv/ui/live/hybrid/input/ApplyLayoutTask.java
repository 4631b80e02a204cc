/*
 * Runnable that, when run, makes its VideoController apply the cached bounds to the player's
 * parent layout.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

/**
 * 调整布局
 */
public final class ApplyLayoutTask implements Runnable {
    private final VideoController controller;

    ApplyLayoutTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.applyParentLayout();
    }
}
