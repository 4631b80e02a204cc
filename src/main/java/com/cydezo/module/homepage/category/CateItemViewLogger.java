/*
 * Event callback holding a CateItem fixed at construction. process delegates to
 * CategoryActivity.fillCateItemNameAlt with the incoming model and that item, and returns the
 * helper's result so the analytics client logs whatever it builds.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateItem;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateItemViewLogger implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CateItem cateItem;

    CateItemViewLogger(CateItem cateItem) {
        this.cateItem = cateItem;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When the redirect reports support, its result is cast and returned, and the activity
        // helper does not run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7368, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return CategoryActivity.fillCateItemNameAlt(cateItem, logEventModel);
    }
}
