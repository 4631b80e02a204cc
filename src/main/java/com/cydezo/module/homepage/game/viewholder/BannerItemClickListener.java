/*
 * Adapts the banner library's click callback to the holder by forwarding the clicked position to
 * onBannerClick.
 */
package com.cydezo.module.homepage.game.viewholder;

import com.youth.banner.listener.OnBannerListener;

public final class BannerItemClickListener implements OnBannerListener {
    private final BannerViewHolder holder;

    BannerItemClickListener(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnBannerClick(int position) {
        holder.onBannerClick(position);
    }
}
