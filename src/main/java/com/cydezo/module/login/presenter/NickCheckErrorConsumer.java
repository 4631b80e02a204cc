/*
 * Bridges the error side of RegisterPresenter.checkNickname: it casts the emitted value to
 * Throwable and passes it to onNickCheckError.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

/**
 * 检测昵称可用接口的异常回调
 */
public final class NickCheckErrorConsumer implements Consumer {
    private final RegisterPresenter presenter;
    NickCheckErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(Object value) throws Exception {
        presenter.onNickCheckError(((java.lang.Throwable) value));
    }
}
