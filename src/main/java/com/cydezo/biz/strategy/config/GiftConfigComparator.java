package com.cydezo.biz.strategy.config;

import java.util.Comparator;

import la.ixlevel.live.models.GiftConfig;

/**
 * Orders gifts with GiftConfigManager.compareGifts: by weight, then by attrId.
 */
public final class GiftConfigComparator implements Comparator<GiftConfig> {
    static final GiftConfigComparator INSTANCE = new GiftConfigComparator();

    private GiftConfigComparator() {
    }

    @Override
    public int compare(GiftConfig c1, GiftConfig c2) {
        return GiftConfigManager.compareGifts(c1, c2);
    }
}
