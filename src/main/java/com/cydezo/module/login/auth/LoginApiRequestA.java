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
    public Observable<GeneralResponse<LoginData>> request(String entry, String code, Map<String, String> param) {
        // Weibo login (the sinaCall of LoginUtil): the id and token are read from the SSO result under these two keys.
        return LoginUtil.requestSinaLogin(entry, code, param);
    }
}
