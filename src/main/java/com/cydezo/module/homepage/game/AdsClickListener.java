/*
 * Stateless ad-click callback that passes each clicked AdsBean to the static
 * ListFragment.onAdsClick; it keeps no fields, so one shared instance is enough.
 */
package com.cydezo.module.homepage.game;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdsClickListener implements com.cydezo.module.homepage.listener.AdsClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance; the private constructor keeps callers on this one.
     */
    static final com.cydezo.module.homepage.listener.AdsClickListener instance = new AdsClickListener();

    private AdsClickListener() {
    }

    @Override
    public void onAdsClick(AdsBean adsBean) {
        // When a hotfix patch handles this call, isSupported is true and the forwarding below is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{adsBean}, this, changeQuickRedirect, false, 7787, new Class[]{AdsBean.class}, Void.TYPE).isSupported) {
            ListFragment.onAdsClick(adsBean);
        }
    }
}
