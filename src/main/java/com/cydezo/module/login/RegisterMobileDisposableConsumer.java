/*
 * Used by LoginViewModel.registerByMobile, so the Disposable of each registration subscription
 * goes to the view model's add method.
 */
package com.cydezo.module.login;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Implements the raw Consumer type, so the argument arrives as Object.
 */
public final class RegisterMobileDisposableConsumer implements Consumer {

    private final LoginViewModel viewModel;

    RegisterMobileDisposableConsumer(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        this.viewModel.add((Disposable) disposable);
    }
}
