/*
 * Analytics callback tied to one CateItem. On each process call it hands the event and that item
 * to CategoryActivity.fillCateEventName and passes that method's return value back to the
 * analytics client as the event to log.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateItem;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateItemSelectLogger implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CateItem cateItem;

    CateItemSelectLogger(CateItem cateItem) {
        this.cateItem = cateItem;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A Robust patch that supports this call supplies the returned model itself, and
        // fillCateEventName is then skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7370, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return CategoryActivity.fillCateEventName(cateItem, logEventModel);
    }
}
