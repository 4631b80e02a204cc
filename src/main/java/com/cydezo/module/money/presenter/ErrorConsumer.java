/*
 * Routes a takeout-check failure to CashPresenter, which shows the throwable's message in the
 * view.
 */
package com.cydezo.module.money.presenter;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final CashPresenter presenter;

    ErrorConsumer(CashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        presenter.handleError((Throwable) o);
    }
}
