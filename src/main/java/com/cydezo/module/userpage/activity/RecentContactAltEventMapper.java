/*
 * Analytics callback bound to one RecentContact: each event it processes goes, with that contact,
 * to StrangerContactClickListener.withContactId, whose result is returned.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Because it holds a contact, a new instance is built for each contact rather than sharing a
 * singleton.
 */
public final class RecentContactAltEventMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once in the constructor and reused for every event this instance processes, so all of
     * them carry the same contact.
     */
    private final RecentContact recentContact;

    RecentContactAltEventMapper(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // Only the event is passed to the patch check; a patch reaches the contact through the
        // instance given as `this`.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 15480, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            return (LogEventModel) proxyResult.result;
        }
        // The contact is not checked for null here, so a null given to the constructor reaches
        // withContactId as it is.
        return StrangerContactClickListener.withContactId(this.recentContact, logEventModel);
    }
}
