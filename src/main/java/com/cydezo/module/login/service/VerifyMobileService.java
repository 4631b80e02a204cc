/*
 * Router-registered LoginVerifyService that turns both mobile-verification requests into calls on
 * VerifyMobileActivity's static helpers: startVerifyMobile shows the bind-mobile tips and
 * startVerifyMobileLegacy the live-auth tips.
 */
package com.cydezo.module.login.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.module.login.activity.VerifyMobileActivity;

@Route(path = "/login/verify/mobile/service")
public class VerifyMobileService implements LoginVerifyService {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Needs no setup; the service keeps no state.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void startVerifyMobile(Activity activity) {
        // If a patch handles this call, the helper below is not called.
        if (PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 12677, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyMobileActivity.showBindMobileTips(activity);
    }

    @Override
    public void startVerifyMobileLegacy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 12678, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyMobileActivity.showLiveAuthTips(activity);
    }
}
