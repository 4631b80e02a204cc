/*
 * Countdown task that GuideNoticeDialog posts when shown; running it calls onTimeout to close the
 * dialog.
 */
package com.cydezo.module.homepage.dialog;

public final class DismissRunnable implements Runnable {
    private final GuideNoticeDialog guideDialog;

    DismissRunnable(GuideNoticeDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void run() {
        guideDialog.onTimeout();
    }
}
