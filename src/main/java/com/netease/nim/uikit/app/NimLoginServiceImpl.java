/*
 * Exposes the NimKit singleton's login and logout as a NimLoginService. It is registered under an
 * ARouter path so callers can look it up by route. Each call is handed straight to NimKit, and
 * init does nothing.
 */
package com.netease.nim.uikit.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.NimKit;
import com.cydezo.biz.core.base.service.NimLoginCallback;
import com.cydezo.biz.core.base.service.NimLoginService;

import javax.annotation.Nonnull;

@Route(path = "/nim/login/service")
public class NimLoginServiceImpl implements NimLoginService {
    @Override
    public void onLogin(@Nonnull String account, @Nonnull String token, NimLoginCallback callback) {
        NimKit.getInstance().login(account, token, callback);
    }

    @Override
    public void onLogout() {
        NimKit.getInstance().logout();
    }

    @Override
    public void init(Context context) {

    }
}
