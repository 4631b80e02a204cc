/*
 * matches first offers the call to PatchProxy and returns its Boolean result when that is
 * supported. Otherwise it falls back to the manager's platform-query check.
 */
package com.cydezo.biz.strategy.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

/**
 * Stateless filter that accepts a gift when GiftConfigManager.isPlatformQueryGift does. The private
 * constructor keeps INSTANCE the only object.
 */
public final class GiftFilterD implements GiftConfigManager.GiftFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so only classes in this package can reach the filter. GiftConfigManager is
     * one of them, since it is referenced here without an import.
     */
    static final GiftConfigManager.GiftFilter INSTANCE = new GiftFilterD();

    private GiftFilterD() {
    }

    @Override
    public boolean matches(GiftConfig gift) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gift}, this, changeQuickRedirect, false, 4696, new Class[]{GiftConfig.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return GiftConfigManager.isPlatformQueryGift(gift);
    }
}
