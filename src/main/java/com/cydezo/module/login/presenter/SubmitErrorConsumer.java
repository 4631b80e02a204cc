/*
 * Bridges the error side of BindPresenter.unbindAccount: it casts the emitted value to Throwable
 * and passes it to onUnbindError.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

/**
 * 提交验证信息的错误回调
 */
public final class SubmitErrorConsumer implements Consumer {
    private final BindPresenter presenter;
    SubmitErrorConsumer(BindPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onUnbindError(((java.lang.Throwable) value));
    }
}
