/*
 * Analytics callback tied to one text link. Its process method delegates to
 * FirstLevelFragment.textLinkGameLog with the link and the incoming event.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelTextLinkGameLogBuilder implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TextLinkBean bean;

    FirstLevelTextLinkGameLogBuilder(TextLinkBean bean) {
        this.bean = bean;
    }

    @Override
    public LogEventModel process(LogEventModel builder) {
        // A supported proxy result short-circuits the call and returns the patched body's event.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 7637, new Class[]{LogEventModel.class}, LogEventModel.class);
        return proxy.isSupported ? (LogEventModel) proxy.result : FirstLevelFragment.textLinkGameLog(this.bean, builder);
    }
}
