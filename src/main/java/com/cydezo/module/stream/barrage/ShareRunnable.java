/*
 * Defers showing a panel popup: the anchor view, location array, width and height are captured at
 * construction and passed unchanged to showPopupAt when run.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

/**
 * Runnable that shows the panel popup at the given anchor and position.
 */
public final class ShareRunnable implements Runnable {

    private final BarragePanel panel;
    private final View anchorView;
    /**
     * The array is kept by reference, so any writes to it before run are seen.
     */
    private final int[] location;
    private final int width;
    private final int height;

    ShareRunnable(BarragePanel panel, View anchorView, int[] location, int width, int height) {
        this.panel = panel;
        this.anchorView = anchorView;
        this.location = location;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        panel.showPopupAt(anchorView, location, width, height);
    }
}
