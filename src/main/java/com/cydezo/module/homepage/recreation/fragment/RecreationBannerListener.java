/*
 * Forwards each onBannerData callback, with its BannerData, to the fragment's reportBannerShow.
 * The constructor is package-private, so only code in this package creates it.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.listener.BannerDataListener;

public final class RecreationBannerListener implements BannerDataListener {
    private final RecreationRecommendFragment fragment;

    RecreationBannerListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerData(BannerData bannerData) {
        fragment.reportBannerShow(bannerData);
    }
}
