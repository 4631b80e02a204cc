/*
 * Bridges the error side of the upload-token request in RegisterPresenter: it casts the value to
 * Throwable and passes it to onTokenError.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

/**
 * 请求图片 Token 的错误回调
 */
public final class TokenErrorConsumer implements Consumer {
    private final RegisterPresenter presenter;
    TokenErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onTokenError(((java.lang.Throwable) value));
    }
}
