/*
 * Upload callback for batched analytics events. The engine passes an event array plus its
 * extra-client JSON, and the call goes to the owning TestApplication, whose sendEvents result
 * becomes the upload result.
 */
package com.cydezo.module.userpage.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

public final class BatchEventHandler implements EventUploader.UploadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;


    private final TestApplication application;

    BatchEventHandler(TestApplication application) {
        this.application = application;
    }

    @Override
    public boolean upload(LogEventModel[] events, JSONArray eventExClients) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{events, eventExClients}, this, changeQuickRedirect, false, 15846, new Class[]{LogEventModel[].class, JSONArray.class}, Boolean.TYPE);
        // If a Robust patch handles the call, its boxed boolean is returned and nothing is
        // uploaded here.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return application.sendEvents(events, eventExClients);
    }
}
