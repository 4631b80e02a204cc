/*
 * RxJava success consumer for one account check: it captures the queried phone number at subscribe
 * time and hands it, with the server reply, to LoginPresenter.onAccountChecked.
 */
package com.cydezo.module.login.presenter;

import com.cydezo.module.login.model.AccountData;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class PhoneCheckConsumer implements Consumer<GeneralResponse<AccountData>> {

    private final String phone;

    PhoneCheckConsumer(String phone) {
        this.phone = phone;
    }

    @Override
    public void accept(GeneralResponse<AccountData> response) throws Exception {
        LoginPresenter.onAccountChecked(phone, response);
    }
}
