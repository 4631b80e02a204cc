/*
 * Checks a phone number before a password reset. checkPhone validates the number locally, then
 * queryAccount asks the server whether an account exists for it and handles the reply on the main
 * thread. A reply goes through PhoneCheckConsumer to onAccountChecked: if the account exists, it
 * opens the reset route with the phone as "mobile", and otherwise it shows a toast. Failures go
 * through ErrorConsumer to onQueryError. The subscription is registered with an ApiMigrater bound
 * to the view.
 */
package com.cydezo.module.login.presenter;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.contract.SmsCodeView;
import com.cydezo.module.login.model.AccountData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public class LoginPresenter extends BasePresenter<SmsCodeView> {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handMsg(Message msg) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        putBroadFilter("BROAD_ACTION_SET_PASSWORD_SUC");
        commitBroadCast();
    }

    public void checkPhone(String phone) {
        // 手机号需为11位且以1开头
        if (phone.length() != 11 || !phone.substring(0, 1).equals("1")) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        queryAccount(phone);
    }

    private void queryAccount(final String phone) {
        new ApiMigrater(iView)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .checkAccountExists(phone)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PhoneCheckConsumer(phone), ErrorConsumer.INSTANCE));
    }

    static final void onAccountChecked(String phone, GeneralResponse<AccountData> response) throws Exception {
        // This runs inside the RxJava success consumer, so an exception thrown here is passed to
        // the subscription's error consumer and ends in onQueryError.
        ApiMigrater.checkResponse(response);
        if (response.data.isAccount) {
            ARouter.getInstance().build("/login/reset/password")
                    .withString("mobile", phone).navigation();
        } else {
            ToastUtils.show("该手机号还未注册");
        }
    }

    static final void onQueryError(Throwable throwable) throws Exception {
        ErrorHandler.showError(throwable, "未知错误");
    }
}
