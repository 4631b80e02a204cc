package com.lanvenix.communication.banner;

import com.lanvenix.models.banner.WawaBanner;

import java.util.List;

/**
 * Hears new claw banners of one kind (WwBannerImpl.DEFAULT_TYPE ...).
 */
public interface BannerObserver {
    void onBannersUpdated(List<WawaBanner> banners, int type);
}
