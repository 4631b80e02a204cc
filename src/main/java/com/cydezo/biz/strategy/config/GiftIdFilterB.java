/*
 * A gift filter holding one Integer fixed at construction. It asks
 * GiftConfigManager.isAvailableForUid, with that value and the gift, whether to accept the gift.
 */
package com.cydezo.biz.strategy.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

public final class GiftIdFilterB implements GiftConfigManager.GiftFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Integer giftId;

    GiftIdFilterB(Integer giftId) {
        this.giftId = giftId;
    }

    @Override
    public boolean matches(GiftConfig gift) {
        // PatchProxy gets the first chance; a supported result is unboxed and returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gift}, this, changeQuickRedirect, false, 4700, new Class[]{GiftConfig.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return GiftConfigManager.isAvailableForUid(giftId, gift);
    }
}
