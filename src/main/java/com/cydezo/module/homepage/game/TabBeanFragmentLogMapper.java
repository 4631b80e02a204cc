/*
 * Analytics callback bound to one TabBean. process hands the tab and each incoming LogEventModel
 * to GameFragment.fillTabLogModel and returns whatever model that call gives back.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class TabBeanFragmentLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * Fixed at construction. The fill call is the same one TabBeanDetailLogMapper makes, so the
     * two callbacks differ only in which tab they hold.
     */
    private final TabBean tab;

    TabBeanFragmentLogMapper(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public LogEventModel process(LogEventModel it) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7726, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) { return (LogEventModel) result.result; }
        return GameFragment.fillTabLogModel(tab, it);
    }
}
