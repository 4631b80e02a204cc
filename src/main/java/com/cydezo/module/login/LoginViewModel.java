/*
 * Wraps the ApiServiceSY login calls for the UI layer. sendAuthCode and resetPassword subscribe by
 * themselves and report through toasts and ErrorHandler; a successful reset also navigates and
 * sends a broadcast. loginByMobile, loginByPassword and registerByMobile instead return an
 * Observable that the caller must subscribe to. Every chain moves delivery to the Android main
 * thread. Through its own DisposableConsumer class, each chain also hands its Disposable to the
 * view model's add method when it is subscribed.
 */
package com.cydezo.module.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.LoginData;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.strategy.navigation.Navigation;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.contract.ResetPasswordView;
import com.fennevel.live.bizpush.common.QmPushInstance;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 登录 ViewModel
 */

public class LoginViewModel extends BaseViewModel {

    //region 网络操作

    /**
     * 发送验证码
     */
    public void sendAuthCode(@Nonnull String mobile, @Nonnull String challenge, @Nonnull String validate,
                               @Nonnull String seccode, @Nonnull String geetestcaptcha, @Nonnegative int retry,
                               String successMsg, String failMsg) {
        // observeOn puts the callbacks on the main thread, where ToastUtils is called.
        // doOnSubscribe passes the Disposable to add as soon as the subscription is made. The
        // javax Nonnull and Nonnegative marks are metadata only, so a negative retry is not
        // rejected here.
        ApiFactory.create(ApiServiceSY.class)
                .sendAuthSms(mobile, challenge, validate, seccode, geetestcaptcha, retry)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new AuthSmsDisposableConsumer(this))
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // ApiSubscriber is typed with Object, so the value is cast back to the
                        // GeneralResponse<Object> that sendAuthSms emits.
                        onResponse((GeneralResponse<Object>) o);
                    }

                    // Not an override; a helper inside the anonymous subscriber, reached only
                    // through onSuccess.
                    public void onResponse(@NonNull GeneralResponse<Object> response) {
                        // TextUtils.isEmpty is true for both null and "", so either one skips the
                        // toast.
                        if (!TextUtils.isEmpty(successMsg)) {
                            ToastUtils.show(successMsg);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A non-empty failMsg goes to ErrorHandler with the error; otherwise the
                        // one-argument overload runs.
                        if (!TextUtils.isEmpty(failMsg)) {
                            ErrorHandler.handleError(e, failMsg);
                        } else {
                            ErrorHandler.handleError(e);
                        }
                    }
                });
    }


    /**
     * 设置密码 -- 通过手机验证码修改
     */
    public void resetPassword(ResetPasswordView view, @Nonnull String password, String mobile, String verifyCode, String successMsg, String failMsg) {
        // Same chain shape as sendAuthCode, except the Disposable goes through
        // ResetPasswordDisposableConsumer.
        ApiFactory.create(ApiServiceSY.class)
                .resetPassword(password, mobile, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ResetPasswordDisposableConsumer(this))
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        onResponse((GeneralResponse<Object>) o);
                    }

                    public void onResponse(@NonNull GeneralResponse<Object> response) {
                        if (!TextUtils.isEmpty(successMsg)) {
                            ToastUtils.show(successMsg);
                        }
                        // After a success, the code navigates to /login/on, then broadcasts
                        // BROAD_ACTION_SET_PASSWORD_SUC, then clears the view's resources. The
                        // subscriber captures view, so it must still be usable when the response
                        // arrives.
                        Navigation.navigate("/login/on");
                        BroadcastHelper.sendIntent(new Intent("BROAD_ACTION_SET_PASSWORD_SUC"));
                        view.clearResource();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!TextUtils.isEmpty(failMsg)) {
                            ErrorHandler.handleError(e, failMsg);
                        } else {
                            ErrorHandler.handleError(e);
                        }
                    }
                });
    }

    /**
     * Returns the chain without subscribing, so the caller owns the subscription and nothing is
     * sent until it subscribes. The push token and the two QmPushInstance constants fill the
     * device and vendor-push fields.
     */
    public Observable<GeneralResponse<LoginData>> loginByMobile(@Nonnull String mobile, @Nonnull String verifyCode) {
        return ApiFactory.create(ApiServiceSY.class)
                .loginMobile(mobile, verifyCode,
                        DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID, QmPushInstance.Constants.MEIZUPUSHID)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new LoginMobileDisposableConsumer(this));
    }

    /**
     * Same pattern as loginByMobile; the four GeeTest values pass through unchanged, ahead of the
     * device fields.
     */
    public Observable<GeneralResponse<LoginData>> loginByPassword(@Nonnull String name, @Nonnull String password, @Nonnull String challenge, @Nonnull String validate,
                                                           @Nonnull String seccode, @Nonnull String geetestcaptcha) {
        return ApiFactory.create(ApiServiceSY.class)
                .loginPassword(name, password, challenge, validate, seccode, geetestcaptcha,
                        DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID, QmPushInstance.Constants.MEIZUPUSHID)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new LoginPasswordDisposableConsumer(this));
    }


    /**
     * Same pattern again. gender is a plain int with no range check here, and every string goes to
     * the server as given.
     */
    public Observable<GeneralResponse<LoginData>> registerByMobile(@Nonnull String registerToken, @Nonnull String mobile, @Nonnull String password,
                                                            @Nonnull String portrait, @Nonnull String nickname, int gender) {
        return ApiFactory.create(ApiServiceSY.class)
            .registerMobile(registerToken, mobile, password, portrait, nickname, gender,
                    DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID, QmPushInstance.Constants.MEIZUPUSHID)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new RegisterMobileDisposableConsumer(this));
    }

    //endregion
}
