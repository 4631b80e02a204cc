/*
 * Analytics event callback that holds one TextLinkBean. In process, it returns
 * ListFragment.fillTextLinkEvent applied to that link and the given event model.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured in the constructor; every event this callback fills uses this link.
     */
    private final TextLinkBean textLink;

    TextLinkLogAction(TextLinkBean textLinkBean) {
        this.textLink = textLinkBean;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When a hotfix patch supports this method, its returned model replaces the normal fill.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7777, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.fillTextLinkEvent(this.textLink, logEventModel);
    }
}
