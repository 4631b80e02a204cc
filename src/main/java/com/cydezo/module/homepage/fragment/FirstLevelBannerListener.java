/*
 * Receives category banner callbacks and passes each banner to FirstLevelFragment.onBannerShown,
 * so the banner logic stays in the fragment.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.listener.CateBannerListener;

public final class FirstLevelBannerListener implements CateBannerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FirstLevelFragment fragment;

    FirstLevelBannerListener(FirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCateBannerClick(CateBanner cateBanner) {
        // Returns early when an installed hot patch has already handled this callback.
        if (PatchProxy.proxy(new Object[]{cateBanner}, this, changeQuickRedirect, false, 7646, new Class[]{CateBanner.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.onBannerShown(cateBanner);
    }
}
