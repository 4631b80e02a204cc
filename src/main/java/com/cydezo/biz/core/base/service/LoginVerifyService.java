package com.cydezo.biz.core.base.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Starts the mobile-number verification; found with ARouter at "/login/verify/mobile/service"
 * (implemented by com.cydezo.module.login.service.VerifyMobileService). The default methods are
 * the names callers use: start is the start-live refusal (bind the phone, then certify), the
 * others the plain phone binding.
 */
public interface LoginVerifyService extends IProvider {

    void startVerifyMobile(Activity activity);

    void startVerifyMobileLegacy(Activity activity);

    default void startVerify(Activity activity) {
        startVerifyMobile(activity);
    }

    default void start(Activity activity) {
        startVerifyMobileLegacy(activity);
    }

    default void verifyMobile(Activity activity) {
        startVerifyMobile(activity);
    }
}
