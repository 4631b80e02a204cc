/*
 * RxJava error consumer that casts each item to Throwable and hands it to
 * SmsCodePresenter.onSendCodeError, which shows the failure toast.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

public final class ErrorCallback implements Consumer {
    private final SmsCodePresenter presenter;

    ErrorCallback(SmsCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        presenter.onSendCodeError((Throwable) o);
    }
}
