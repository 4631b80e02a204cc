package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CateBanner;

/**
 * 精品推荐Banner点击
 */
public interface CateBannerListener {
    /**
     * 点击精品推荐Banner的轮播图
     * @param cateBanner cateBanner对象
     */
    void onCateBannerClick(CateBanner cateBanner);
}
