/*
 * Analytics event callback whose process passes the incoming LogEventModel to
 * CategoryActivity.buildViewMyEventAlt and returns that builder's result. The private constructor
 * leaves INSTANCE as the one shared object.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventMapperK implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final AnalyticsClient.EventCallback INSTANCE = new CategoryEventMapperK();

    private CategoryEventMapperK() {
    }

    @Override
    public LogEventModel process(LogEventModel input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 7377,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        // With a Robust patch installed for process, the patch's model is returned and the builder
        // is not called.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return CategoryActivity.buildViewMyEventAlt(input);
    }
}
