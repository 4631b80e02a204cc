/*
 * RxJava success callback for a login request. It casts the response to GeneralResponse and hands
 * it to LoginActivity.onAuthResponse, together with the mobile number captured when the consumer
 * was built.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 登陆响应Consumer
 */
public final class LoginResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity activity;
    /**
     * Set once at construction, so the number handed on is the one supplied when the request was
     * made.
     */
    private final String mobile;

    LoginResponseConsumer(LoginActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void accept(Object response) throws Exception {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12563, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onAuthResponse(mobile, (GeneralResponse) response);
    }
}
