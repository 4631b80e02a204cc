/*
 * Bridges the success side of RegisterPresenter.checkNickname: it casts the emitted value to
 * ResponseBody and passes it to onNickCheckResponse for parsing.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

/**
 * 昵称是否可用接口的成功回调
 */
public final class NickCheckSuccessConsumer implements Consumer {
    private final RegisterPresenter presenter;
    NickCheckSuccessConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onNickCheckResponse(((ResponseBody) value));
    }
}
