/*
 * Banner data callback bound to one ListFragment; each onBannerData call goes to that fragment's
 * onBannerExposed unless a hotfix patch takes over the call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.listener.BannerDataListener;

public final class BannerExposureListener implements BannerDataListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by a strong reference, so the fragment stays reachable for as long as this listener is.
     */
    private final ListFragment listFragment;

    BannerExposureListener(ListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onBannerData(BannerData bannerData) {
        if (!PatchProxy.proxy(new Object[]{bannerData}, this, changeQuickRedirect, false, 7790, new Class[]{BannerData.class}, Void.TYPE).isSupported) {
            this.listFragment.onBannerExposed(bannerData);
        }
    }
}
