package com.cydezo.module.login.auth;

import com.dalnolia.live.tv.model.LoginData;

import io.reactivex.Observable;

import java.util.Map;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 登录Api请求
 */
public final class LoginApiRequestA implements LoginUtil.SsoRequest.LoginCall {

    /**
     * Shared stateless instance; the private constructor keeps this the only one.
     */
    static final LoginUtil.SsoRequest.LoginCall INSTANCE = new LoginApiRequestA();

    private LoginApiRequestA() {}

    @Override
    public Observable<GeneralResponse<LoginData>> request(String entry, String code, Map<String, Object> param) {
        // Code login: the second argument is passed on as the verification code.
        return LoginUtil.loginByCode(entry, code, param);
    }
}
