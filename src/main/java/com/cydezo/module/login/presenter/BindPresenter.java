/*
 * Binds and unbinds the current user's phone number. bindAccount sends the view's phone to
 * modifyMobile. unbindAccount sends the cached mobile, with the view's countdown value, to
 * verifyMobile. Both switch results to the main thread, and the Verify and Submit consumer classes
 * hand them back to onBindResponse/onBindError and onUnbindResponse/onUnbindError. On either path
 * a failure shows its message on the view's button. requestCode sends an SMS code and, on success,
 * passes codeType to the view's setCountdown.
 */
package com.cydezo.module.login.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.contract.CodeCountdownView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * 手机绑定的 Presenter
 */
public class BindPresenter extends BasePresenter<CodeCountdownView> {

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * 绑定手机
     */
    public void bindAccount() {
        // The second argument is the view's getMaxCountdown value, and the subscription is handed
        // to an ApiMigrater built on the view.
        new ApiMigrater(iView)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .modifyMobile(iView.getPhone(), iView.getMaxCountdown())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VerifySuccessConsumer(this), new VerifyErrorConsumer(this))
                );
    }

    final void onBindResponse(GeneralResponse response) throws Exception {
        if (ApiMigrater.isSuccess(response)) {
            // The countdown is reset after the new phone is cached and before fetchUserInfo is
            // called.
            UserInfoCache.setMobile(iView.getPhone());
            iView.resetCountdown();
            UserInfoCache.fetchUserInfo();
        } else {
            iView.setButtonText(response.message);
        }
    }

    final void onBindError(Throwable throwable) throws Exception {
        iView.setButtonText(throwable.getMessage());
    }


    /**
     * 解绑手机
     */
    public void unbindAccount() {
        new ApiMigrater(iView)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .verifyMobile(UserInfoCache.getMobile(), iView.getCountdown())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubmitSuccessConsumer(this), new SubmitErrorConsumer(this))
                );
    }

    final void onUnbindResponse(GeneralResponse response) throws Exception {
        if (ApiMigrater.isSuccess(response)) {
            iView.startCountdown();
        } else {
            iView.setButtonText(response.message);
        }
    }

    final void onUnbindError(Throwable throwable) throws Exception {
        iView.setButtonText(throwable.getMessage());
    }


    /**
     * 发送短信验证码
     */
    public void requestCode(String content, int codeType) {
        // This request is not added to an ApiMigrater; its ApiSubscriber gets a BaseViewModel
        // taken from the view's activity instead.
        ApiFactory.create(ApiServiceSY.class)
                .sendSmsCode(content, codeType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        iView.setCountdown(codeType);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        iView.showToast(e.getMessage());
                    }
                });
    }
}
