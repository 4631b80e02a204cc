/*
 * A stateless singleton filter that accepts a gift when the gift's own belongShowing method
 * returns true, unless PatchProxy answers first.
 */
package com.cydezo.biz.strategy.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

public final class ShowingGiftFilterA implements GiftConfigManager.GiftFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final GiftConfigManager.GiftFilter INSTANCE = new ShowingGiftFilterA();

    private ShowingGiftFilterA() {
    }

    @Override
    public boolean matches(GiftConfig gift) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gift}, this, changeQuickRedirect, false, 4697, new Class[]{GiftConfig.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike the filters that delegate to GiftConfigManager, this one asks the GiftConfig
        // itself, so gift must not be null.
        return gift.belongShowing();
    }
}
