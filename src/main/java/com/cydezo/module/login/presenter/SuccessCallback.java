/*
 * RxJava success consumer that casts each emitted item to GeneralResponse and forwards it to
 * SmsCodePresenter.onSendCodeSuccess.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class SuccessCallback implements Consumer {
    private final SmsCodePresenter presenter;

    SuccessCallback(SmsCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        presenter.onSendCodeSuccess((GeneralResponse) o);
    }
}
