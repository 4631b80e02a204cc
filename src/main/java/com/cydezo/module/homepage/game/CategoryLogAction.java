/*
 * Analytics event callback that keeps one CategoryBean. When process runs, it returns
 * ListFragment.fillCategoryEvent applied to that category and the incoming event model.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CategoryBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored once; every event this instance processes is filled from the same category.
     */
    private final CategoryBean category;

    CategoryLogAction(CategoryBean categoryBean) {
        this.category = categoryBean;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When a hotfix patch is present and supports this method, it supplies the returned model
        // and the fill is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7781, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.fillCategoryEvent(this.category, logEventModel);
    }
}
