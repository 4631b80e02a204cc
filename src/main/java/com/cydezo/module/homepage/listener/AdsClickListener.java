package com.cydezo.module.homepage.listener;

import com.dalnolia.live.tv.model.bean.AdsBean;

/**
 * 点击广告
 */
public interface AdsClickListener {
    /**
     * 点击广告
     * @param adsBean 广告对象
     */
    void onAdsClick(AdsBean adsBean);
}
