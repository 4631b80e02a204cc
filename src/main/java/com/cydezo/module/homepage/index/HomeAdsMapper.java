/*
 * Stateless shared mapper for fetchHomeAds, delegating to IndexViewModel.mapHomeAds, which yields
 * an empty list instead of failing when neither ad list has entries.
 */
package com.cydezo.module.homepage.index;

import com.dalnolia.live.tv.model.HomeAdsModel;
import com.cydezo.module.homepage.entity.ItemRecommend;

import io.reactivex.functions.Function;

import java.util.List;

public final class HomeAdsMapper implements Function<HomeAdsModel, List<ItemRecommend>> {

    static final Function<HomeAdsModel, List<ItemRecommend>> instance = new HomeAdsMapper();

    private HomeAdsMapper() {
    }

    @Override
    public List<ItemRecommend> apply(HomeAdsModel homeAdsModel) throws Exception {
        return IndexViewModel.mapHomeAds(homeAdsModel);
    }
}
