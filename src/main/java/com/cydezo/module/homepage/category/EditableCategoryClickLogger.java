/*
 * Analytics callback bound to one EditableCategory. process passes the incoming model and that
 * category to the static CategoryActivity$1.fillEditableCategoryNameAlt and returns its result as
 * the event to log. The category is fixed at construction.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.EditableCategory;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class EditableCategoryClickLogger implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EditableCategory editableCategory;

    EditableCategoryClickLogger(EditableCategory editableCategory) {
        this.editableCategory = editableCategory;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When a Robust patch reports support, its result is cast and returned, and the
        // CategoryActivity$1 helper is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7387, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return CategoryActivity$1.fillEditableCategoryNameAlt(editableCategory, logEventModel);
    }
}
