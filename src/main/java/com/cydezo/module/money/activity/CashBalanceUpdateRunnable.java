/*
 * Holds one balance bean and, when run, hands it to the exchange activity to show; the bean is
 * fixed at construction, so every run shows the same value.
 */
package com.cydezo.module.money.activity;

import com.cydezo.module.money.model.CashBalanceBean;

/** {@link MyCashExchangeActivity#showBalance(CashBalanceBean)} */
public final class CashBalanceUpdateRunnable implements Runnable {

    private final MyCashExchangeActivity activity;
    private final CashBalanceBean balance;

    CashBalanceUpdateRunnable(MyCashExchangeActivity activity, CashBalanceBean balance) {
        this.activity = activity;
        this.balance = balance;
    }

    @Override public void run() {
        activity.showBalance(balance);
    }
}
