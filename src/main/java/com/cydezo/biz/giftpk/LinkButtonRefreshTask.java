/*
 * Runnable that makes the given LinkButton update its apply count when run.
 */
package com.cydezo.biz.giftpk;

public final class LinkButtonRefreshTask implements Runnable {
    private final LinkButton button;

    LinkButtonRefreshTask(LinkButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.updateApplyCount();
    }
}
