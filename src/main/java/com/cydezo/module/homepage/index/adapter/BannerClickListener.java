/*
 * Adapts the banner library's click callback to BannerViewHolder.BannerClickListener. It keeps the
 * same banner list the banner was filled from, so a clicked page index maps to the right
 * BannerData in IndexRecommendAdapter.onBannerClick.
 */
package com.cydezo.module.homepage.index.adapter;

import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class BannerClickListener implements OnBannerListener {
    private final List            banners;
    private final BannerViewHolder.BannerClickListener listener;

    /**
     * Package-private, so only code in this package, such as initBanner, can create one.
     */
    BannerClickListener(BannerViewHolder.BannerClickListener listener, List banners) {
        this.listener = listener;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int i) {
        IndexRecommendAdapter.onBannerClick(listener, banners, i);
    }
}
