/*
 * Runnable that starts the given ShareDialog's enter animation; ShareDialog.onStart posts it to
 * the content view.
 */
package com.cydezo.biz.sharepanel.dialog;

/**
 * 显示动画任务，执行进入动画
 */

public final class ShowAnimationTask implements Runnable {

    private final ShareDialog dialog;

    ShowAnimationTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.startEnterAnimation();
    }
}
