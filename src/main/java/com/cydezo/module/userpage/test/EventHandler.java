/*
 * Per-event filter for the analytics engine that hands each event and its map to
 * TestApplication.sendEvent; the boolean that AnalyticsReporter returns there is what accept
 * reports.
 */
package com.cydezo.module.userpage.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

public final class EventHandler implements EventUploader.EventFilter {
    public static ChangeQuickRedirect changeQuickRedirect;


    private final TestApplication application;

    EventHandler(TestApplication application) {
        this.application = application;
    }

    @Override
    public boolean accept(LogEventModel model, Map object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, object}, this, changeQuickRedirect, false, 15847, new Class[]{LogEventModel.class, Map.class}, Boolean.TYPE);
        // A Robust patch result, when present, replaces the delegation and supplies the accept
        // value.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return application.sendEvent(model, object);
    }
}
