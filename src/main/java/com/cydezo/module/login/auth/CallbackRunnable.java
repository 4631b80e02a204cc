/*
 * Defers a call to startVerifyMobile on the given LoginState, using the stored Activity, by
 * packaging both as a Runnable that can be run later.
 */
package com.cydezo.module.login.auth;

import android.app.Activity;

/**
 * 回调手机验证操作
 */
public final class CallbackRunnable implements Runnable {

    private final LoginUtil.LoginResponseObserver.LoginState callback;

    private final Activity activity;

    CallbackRunnable(LoginUtil.LoginResponseObserver.LoginState callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        callback.startVerifyMobile(activity);
    }
}
