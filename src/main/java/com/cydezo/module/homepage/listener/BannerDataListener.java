package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.BannerData;

/**
 * 横幅轮播
 */
public interface BannerDataListener {
    /**
     * 点击banner的轮播图
     * @param bannerData bannerData对象
     */
    void onBannerData(BannerData bannerData);
}
