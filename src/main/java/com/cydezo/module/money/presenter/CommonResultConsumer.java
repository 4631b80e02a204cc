/*
 * Forwards the cash-takeout check's success result to CashPresenter.handleCommonResult after
 * casting it to CommonBean.
 */
package com.cydezo.module.money.presenter;

import com.cydezo.module.money.model.CommonBean;

import io.reactivex.functions.Consumer;

final class CommonResultConsumer implements Consumer {
    private final CashPresenter presenter;

    CommonResultConsumer(CashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Any other item type throws ClassCastException.
        presenter.handleCommonResult((CommonBean) o);
    }
}
