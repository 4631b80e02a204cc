package com.cydezo.biz.core.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Logs in to and out of the private-message (NIM) service; found with ARouter at
 * "/nim/login/service".
 */
public interface NimLoginService extends IProvider {

    void onLogin(String account, String token, NimLoginCallback callback);

    void onLogout();
}
