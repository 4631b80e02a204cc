/*
 * Event callback that captures an EditableCategory when created. Each process call hands the model
 * and that category to CategoryActivity$1.fillEditableCategoryName, and the helper's return value
 * goes back to the analytics client unchanged.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.EditableCategory;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class EditableCategoryEventLogger implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EditableCategory editableCategory;

    EditableCategoryEventLogger(EditableCategory editableCategory) {
        this.editableCategory = editableCategory;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A supported redirect supplies the returned model directly, and fillEditableCategoryName
        // does not run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7386, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return CategoryActivity$1.fillEditableCategoryName(editableCategory, logEventModel);
    }
}
