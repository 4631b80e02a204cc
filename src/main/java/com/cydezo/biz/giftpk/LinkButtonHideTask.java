/*
 * Runnable that starts the given LinkButton's scale animation each time it runs.
 */
package com.cydezo.biz.giftpk;

public final class LinkButtonHideTask implements Runnable {
    private final LinkButton button;

    LinkButtonHideTask(LinkButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.runScaleAnimation();
    }
}
