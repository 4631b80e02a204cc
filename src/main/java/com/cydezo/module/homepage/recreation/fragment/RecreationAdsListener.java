/*
 * Forwards each onAdsShow callback, with its AdsBean, to the fragment's reportAdsClick. The
 * constructor is package-private, so only code in this package creates it.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.cydezo.module.homepage.listener.AdsShowListener;

public final class RecreationAdsListener implements AdsShowListener {
    private final RecreationRecommendFragment fragment;

    RecreationAdsListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsShow(AdsBean adsBean) {
        fragment.reportAdsClick(adsBean);
    }
}
