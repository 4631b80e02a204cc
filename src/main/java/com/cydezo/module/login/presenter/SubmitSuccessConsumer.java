/*
 * Bridges the success side of BindPresenter.unbindAccount: it casts the emitted value to
 * GeneralResponse and passes it to onUnbindResponse, which starts the countdown on success.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 提交验证信息成功的回调
 */
public final class SubmitSuccessConsumer implements Consumer {
    private final BindPresenter presenter;
    SubmitSuccessConsumer(BindPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onUnbindResponse((GeneralResponse) value);
    }
}
