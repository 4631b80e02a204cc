/*
 * Runnable that keeps a LoginData and hands it to LoginActivity.goVerifyMobile when run, so that
 * call can go anywhere a Runnable is accepted.
 */
package com.cydezo.module.login.activity;

import com.dalnolia.live.tv.model.LoginData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Both fields are fixed at construction, and run uses the LoginData captured then, not any
     * later one.
     */
    private final LoginActivity activity;
    private final LoginData loginData;

    LoginRunnable(LoginActivity activity, LoginData loginData) {
        this.activity = activity;
        this.loginData = loginData;
    }

    @Override
    public void run() {
        // A supporting Robust patch replaces the delegation below.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.goVerifyMobile(loginData);
    }
}
