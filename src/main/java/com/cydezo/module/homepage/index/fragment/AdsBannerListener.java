/*
 * Routes banner ad clicks to the static reporting routine on RecommendTabFragment. It does this
 * through one shared, stateless instance, so no new listener object is created per click.
 */
package com.cydezo.module.homepage.index.fragment;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.listener.AdsClickListener;

/**
 * 推荐图点击监听
 */
public final class AdsBannerListener implements AdsClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only instance there is, because the private constructor keeps every caller on
     * this shared object.
     */
    static final AdsClickListener instance = new AdsBannerListener();

    private AdsBannerListener() {
    }

    @Override
    public void onAdsClick(AdsBean adsBean) {
        if (PatchProxy.proxy(new Object[]{adsBean}, this, changeQuickRedirect, false, 7992, new Class[]{AdsBean.class}, void.class).isSupported) {
            return;
        }
        RecommendTabFragment.reportAdsClick(adsBean);
    }
}
