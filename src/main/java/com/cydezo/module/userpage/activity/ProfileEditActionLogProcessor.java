/*
 * Passes an analytics event through ProfileEditActivity.buildLeaveEvent and returns the result to
 * the analytics client. A hot-patch check runs first and can supply the event instead. One
 * stateless instance is shared through the instance field.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ProfileEditActionLogProcessor implements AnalyticsClient.EventCallback {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only instance, because the constructor is private; it holds no state.
     */
    static final AnalyticsClient.EventCallback instance = new ProfileEditActionLogProcessor();

    private ProfileEditActionLogProcessor() {
    }

    @Override public LogEventModel process(LogEventModel event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15645,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // When a patch handled the call, the patch's event is returned and buildLeaveEvent is
            // skipped.
            return (LogEventModel) result.result;
        }
        return ProfileEditActivity.buildLeaveEvent(event);
    }
}
