/*
 * Bridges the error side of BindPresenter.bindAccount: it casts the emitted value to Throwable and
 * passes it to onBindError.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

/**
 * 提交验证信息的错误回调
 */
public final class VerifyErrorConsumer implements Consumer {
    private final BindPresenter presenter;
    VerifyErrorConsumer(BindPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onBindError(((java.lang.Throwable) value));
    }
}
