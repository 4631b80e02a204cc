/*
 * Bridges the success side of the upload-token request: it casts the value to GeneralResponse and
 * passes it to onTokenResponse, which then posts the upload step.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 请求图片 Token 的成功回调
 */
public final class TokenSuccessConsumer implements Consumer {
    private final RegisterPresenter presenter;
    TokenSuccessConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onTokenResponse((GeneralResponse) value);
    }
}
