/*
 * Banner click callback bound to one ListFragment; each clicked BannerData goes to that fragment's
 * onBannerClick unless a hotfix patch handles the call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;

public final class BannerItemClickListener implements BannerViewHolder.BannerClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every forwarded click goes to this fragment.
     */
    private final ListFragment listFragment;

    BannerItemClickListener(ListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(BannerData bannerData) {
        if (!PatchProxy.proxy(new Object[]{bannerData}, this, changeQuickRedirect, false, 7784, new Class[]{BannerData.class}, Void.TYPE).isSupported) {
            this.listFragment.onBannerClick(bannerData);
        }
    }
}
