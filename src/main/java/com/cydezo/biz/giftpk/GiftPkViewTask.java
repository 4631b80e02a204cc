/*
 * Shared stateless Runnable instance whose run simply calls the static GiftPkView.noOp.
 */
package com.cydezo.biz.giftpk;

public final class GiftPkViewTask implements Runnable {
    static final Runnable instance = new GiftPkViewTask();

    private GiftPkViewTask() {
    }

    @Override
    public void run() {
        GiftPkView.noOp();
    }
}
