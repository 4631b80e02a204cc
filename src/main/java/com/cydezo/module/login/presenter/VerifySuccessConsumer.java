/*
 * Bridges the success side of BindPresenter.bindAccount: it casts the emitted value to
 * GeneralResponse and passes it to onBindResponse for the success check.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 提交验证信息成功的回调
 */
public final class VerifySuccessConsumer implements Consumer {
    private final BindPresenter presenter;
    VerifySuccessConsumer(BindPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onBindResponse((GeneralResponse) value);
    }
}
