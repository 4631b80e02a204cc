/*
 * Passes the AdsBean from each ad-show callback to reportAdsExposure on the RecommendTabFragment
 * supplied at construction.
 */
package com.cydezo.module.homepage.index.fragment;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.cydezo.module.homepage.listener.AdsShowListener;

public final class RecommendAdsListener implements AdsShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference; the fragment stays reachable as long as this listener is.
     */
    private final RecommendTabFragment fragment;

    RecommendAdsListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsShow(AdsBean ads) {
        // A supported redirect stops the call here, so reportAdsExposure does not run for this ad.
        if (PatchProxy.proxy(new Object[]{ads}, this, changeQuickRedirect, false, 8016,
                new Class[]{AdsBean.class}, void.class).isSupported) {
            return;
        }
        fragment.reportAdsExposure(ads);
    }
}
