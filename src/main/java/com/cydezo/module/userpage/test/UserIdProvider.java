/*
 * Singleton session-id source for the analytics client; initAnalytics installs INSTANCE, and each
 * provide call returns TestApplication.getUidString(), which is the cached uid or "-1".
 */
package com.cydezo.module.userpage.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;

public final class UserIdProvider implements AnalyticsClient.SessionIdProvider {
    public static ChangeQuickRedirect changeQuickRedirect;


    static final AnalyticsClient.SessionIdProvider INSTANCE = new UserIdProvider();

    private UserIdProvider() {
    }

    @Override
    public String provide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15845, new Class[0], String.class);
        // A Robust patch, when installed, supplies the id string instead.
        if (result.isSupported) {
            return (String) result.result;
        }
        return TestApplication.getUidString();
    }
}
