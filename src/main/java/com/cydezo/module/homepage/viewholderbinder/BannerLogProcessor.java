/*
 * Analytics event callback that adds one banner's data to an outgoing log event. process hands the
 * event to HomeHorBannerClickListener.fillBannerEvent and returns what that gives back, unless the
 * redirect supplies a result of its own.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.LogEventModel;

public final class BannerLogProcessor implements tv.fennevel.analytics.AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final BannerData banner;

    BannerLogProcessor(BannerData banner) {
        this.banner = banner;
    }

    @Override

    public LogEventModel process(LogEventModel logEvent) {
        // Unlike the void methods, a supported redirect here also supplies the event that is
        // returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEvent}, this, patchRedirect, false, 8385, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return HomeHorBannerClickListener.fillBannerEvent(banner, logEvent);
    }
}
