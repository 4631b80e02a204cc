/*
 * Runnable that, when run, calls hideAll on the GiftPkView passed at construction.
 */
package com.cydezo.biz.giftpk;

public final class GiftPkViewRefreshTask implements Runnable {
    private final GiftPkView view;

    GiftPkViewRefreshTask(GiftPkView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideAll();
    }
}
