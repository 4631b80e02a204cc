/*
 * Runnable that switches the given LinkButton back to its default icon when run.
 */
package com.cydezo.biz.giftpk;

public final class LinkButtonResetTask implements Runnable {
    private final LinkButton button;

    LinkButtonResetTask(LinkButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.showDefaultIcon();
    }
}
