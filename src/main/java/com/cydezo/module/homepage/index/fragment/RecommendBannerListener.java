/*
 * Relays banner-data callbacks to RecommendTabFragment.reportBanner, passing the BannerData
 * unchanged.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.BannerData;

import com.cydezo.module.homepage.listener.BannerDataListener;

public final class RecommendBannerListener implements BannerDataListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only by the constructor, so every callback reaches the same fragment instance.
     */
    private final RecommendTabFragment fragment;

    RecommendBannerListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerData(BannerData bannerData) {
        // When PatchProxy reports the call supported, reportBanner is skipped.
        if (PatchProxy.proxy(new Object[]{bannerData}, this, changeQuickRedirect, false, 8014,
                new Class[]{BannerData.class}, void.class).isSupported) {
            return;
        }
        fragment.reportBanner(bannerData);
    }
}
