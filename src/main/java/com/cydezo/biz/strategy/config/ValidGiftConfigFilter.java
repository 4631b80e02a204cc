package com.cydezo.biz.strategy.config;

import la.ixlevel.live.models.GiftConfig;

/**
 * Stateless filter that accepts a gift when GiftConfigManager.hasNoTypes does: the gift carries no
 * number-type restriction, or the current user's number type is among those it lists.
 */
public final class ValidGiftConfigFilter implements GiftConfigManager.GiftFilter {
    static final GiftConfigManager.GiftFilter INSTANCE = new ValidGiftConfigFilter();

    private ValidGiftConfigFilter() {
    }

    @Override
    public boolean matches(GiftConfig gift) {
        return GiftConfigManager.hasNoTypes(gift);
    }
}
