/*
 * Passes the Disposable from a getRichPaymentData subscription to the view model's add method.
 */
package com.cydezo.biz.recharge;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RichPaymentSubscribeConsumer implements Consumer {

    private final RechargeViewModel viewModel;

    RichPaymentSubscribeConsumer(RechargeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        // doOnSubscribe always hands a Disposable here, so this cast holds.
        viewModel.add((Disposable) o);
    }
}
