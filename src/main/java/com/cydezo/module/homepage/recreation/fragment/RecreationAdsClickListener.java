/*
 * Reports an ad through RecreationRecommendFragment.reportAdsShow whenever an ad click is
 * delivered. Because it keeps no state, it is shared as a single instance.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.listener.AdsClickListener;

public final class RecreationAdsClickListener implements AdsClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single shared instance is enough because the listener keeps no per-ad state; the ad
     * arrives with each call.
     */
    static final AdsClickListener INSTANCE = new RecreationAdsClickListener();

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private RecreationAdsClickListener() {
    }

    @Override
    public void onAdsClick(AdsBean bean) {
        // If a patch handles the call, the report below is skipped.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 8314, new Class[]{AdsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        RecreationRecommendFragment.reportAdsShow(bean);
    }
}
