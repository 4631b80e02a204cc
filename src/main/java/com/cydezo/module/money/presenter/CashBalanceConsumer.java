/*
 * Adapts the cash-balance request's success callback to CashPresenter, casting each emitted item
 * to CashBalanceBean.
 */
package com.cydezo.module.money.presenter;

import com.cydezo.module.money.model.CashBalanceBean;

import io.reactivex.functions.Consumer;

final class CashBalanceConsumer implements Consumer {
    private final CashPresenter presenter;

    CashBalanceConsumer(CashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Any other item type throws ClassCastException here.
        presenter.handleCashBalance((CashBalanceBean) o);
    }
}
