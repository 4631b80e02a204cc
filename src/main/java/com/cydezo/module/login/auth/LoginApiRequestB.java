package com.cydezo.module.login.auth;

import com.dalnolia.live.tv.model.LoginData;

import io.reactivex.Observable;

import java.util.Map;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 登录
 */
public final class LoginApiRequestB implements LoginUtil.SsoRequest.LoginCall {

    /**
     * Shared stateless instance; the private constructor keeps this the only one.
     */
    static final LoginUtil.SsoRequest.LoginCall INSTANCE = new LoginApiRequestB();

    private LoginApiRequestB() {}

    @Override
    public Observable<GeneralResponse<LoginData>> request(String entry, String account, Map<String, String> param) {
        // QQ login (the qqCall of LoginUtil): the id and token are read from the SSO result under these two keys.
        return LoginUtil.requestQqLogin(entry, account, param);
    }
}
