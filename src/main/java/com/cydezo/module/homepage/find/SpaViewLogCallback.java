/*
 * Fills an analytics event for a Find page that becomes shown. FindFragment.onHiddenChanged
 * creates this with itself, and process delegates to applySpaViewLog, which names the tab selected
 * at the moment process runs.
 */
package com.cydezo.module.homepage.find;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class SpaViewLogCallback implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose currentPosition and adapter decide the tab title when process is called.
     */
    private final FindFragment fragment;

    SpaViewLogCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public LogEventModel process(LogEventModel event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this,changeQuickRedirect,
                false, 7576, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy .isSupported) {
            return (LogEventModel) proxy .result;
        }
        return fragment.applySpaViewLog(event);
    }
}
