/*
 * Passes the Disposable that doOnSubscribe hands over during LoginViewModel.sendAuthCode to the
 * view model's add method.
 */
package com.cydezo.module.login;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Raw Consumer, so accept takes Object and casts it.
 */
public final class AuthSmsDisposableConsumer implements Consumer {

    private final LoginViewModel viewModel;

    AuthSmsDisposableConsumer(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        this.viewModel.add((Disposable) disposable);
    }
}
