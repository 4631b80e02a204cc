/*
 * Redirects a signed-out user to the login route when this point callback fires. handle returns
 * true after starting that navigation and false when a user is already logged in.
 */
package com.cydezo.biz.strategy.login;

import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.analytics.dog.LifecycleTracker;
import tv.fennevel.arch.PointCallback;

public class LoginStrategy implements PointCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean handle(@NonNull PointCallback.PointArgs args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 4418, new Class[]{PointCallback.PointArgs.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Not logged in: route to the login page
        if (!UserInfoCache.isLoggedIn()) {
            // navigation with an activity and request code 1 starts the login page for a result,
            // from the top activity LifecycleTracker reports.
            ARouter.getInstance()
                    .build("/login/on")
                    .navigation(LifecycleTracker.getInstance().getTopActivity(), 1);
            return true;
        }
        return false;
    }
}
