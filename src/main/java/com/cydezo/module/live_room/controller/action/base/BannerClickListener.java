/*
 * Turns a banner click into a controller call that carries the banner list captured at
 * construction and the clicked position, so the controller can pick the item.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class BannerClickListener implements OnBannerListener {

    private final ActionBaseController controller;
    private final List banners;

    BannerClickListener(ActionBaseController controller, List banners) {
        this.controller = controller;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int position) {
        controller.onBannerClick(banners, position);
    }
}
