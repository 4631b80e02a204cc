/*
 * Each run calls reloadBalance on the RechargeDialog given at construction.
 */
package com.cydezo.biz.recharge.popup;

public final class DismissRunnable implements Runnable {

    private final RechargeDialog presenter;

    DismissRunnable(RechargeDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.reloadBalance();
    }
}
