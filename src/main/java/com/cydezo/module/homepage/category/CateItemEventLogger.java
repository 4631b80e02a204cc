/*
 * Analytics callback that captures a CateItem when it is built. process hands the event and that
 * item to CategoryActivity.fillCateItemName and returns that helper's model unchanged. The logged
 * event is therefore exactly what the helper produces.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateItem;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateItemEventLogger implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CateItem cateItem;

    CateItemEventLogger(CateItem cateItem) {
        this.cateItem = cateItem;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A supported patch short-circuits the helper, and its cast result becomes the returned
        // event.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7367, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return CategoryActivity.fillCateItemName(cateItem, logEventModel);
    }
}
