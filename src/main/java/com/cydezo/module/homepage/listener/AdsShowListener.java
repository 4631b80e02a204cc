package com.cydezo.module.homepage.listener;

import com.dalnolia.live.tv.model.bean.AdsBean;

/**
 * 广告展示
 */
public interface AdsShowListener {
    /**
     * 展示广告
     * @param adsBean 广告对象
     */
    void onAdsShow(AdsBean adsBean);
}
