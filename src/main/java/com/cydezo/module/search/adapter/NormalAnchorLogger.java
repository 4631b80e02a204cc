/*
 * Analytics callback for clicks on anchors of any playerType other than 2. AnchorAdapter passes
 * one to AnalyticsClient.trackEvent, and process fills the given LogEventModel through
 * AnchorAdapter.fillNormalEvent, using the position and user captured at click time.
 */
package com.cydezo.module.search.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.search.model.SearchResultUser;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class NormalAnchorLogger implements AnalyticsClient.EventCallback {

    public static ChangeQuickRedirect quickRedirect;
    private final int position;
    private final SearchResultUser user;

    NormalAnchorLogger(int position, SearchResultUser user) {
        this.position = position;
        this.user = user;
    }

    @Override
    public LogEventModel process( LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, quickRedirect, false, 13097, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // Returns the same model instance, with listindex and evtname written into it.
        return AnchorAdapter.fillNormalEvent(this.position, this.user, logEventModel);
    }
}
