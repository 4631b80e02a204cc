/*
 * Typed list entry of type 7 that wraps one JdAdsResult; the constructor stores it and
 * getJdAdsResult returns it unchanged.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.view.TypedItem;

public class HomeRecommendAdsItem implements TypedItem{
    private JdAdsResult mJdAdsResult;
    public HomeRecommendAdsItem(JdAdsResult recommendSubModel) {
        this.mJdAdsResult = recommendSubModel;
    }
    @Override
    public int getType() {
        return 7;
    }

    public JdAdsResult getJdAdsResult() {
        return mJdAdsResult;
    }
}
