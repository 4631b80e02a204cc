/*
 * Analytics callback that stamps each event model it receives as category "page", action "leave".
 * It returns the same object it was given, not a copy.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.LogEventReporter.EventCallback;

public final class NewPhoneRegisterLogMapperA implements EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * It holds no state, so one shared instance serves every report.
     */
    static final EventCallback INSTANCE = new NewPhoneRegisterLogMapperA();

    private NewPhoneRegisterLogMapperA() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // The proxy is declared with LogEventModel as its return type, so a supporting patch
        // supplies the model that is returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 12606, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        // The fields are overwritten in place, so any category or action already on this model is
        // lost.
        logEventModel.category = "page";
        logEventModel.action = "leave";
        return logEventModel;
    }
}
