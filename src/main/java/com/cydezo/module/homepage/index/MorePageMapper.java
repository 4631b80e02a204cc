/*
 * Maps a load-more recommend response in loadMoreRecommend's network branch through
 * IndexViewModel.onMorePageLoaded, which also appends a non-empty page to the view model's cache.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.RecommendBean;

import io.reactivex.functions.Function;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class MorePageMapper implements Function<GeneralResponse<RecommendBean>, List<ItemRecommend>> {

    private final IndexViewModel viewModel;

    MorePageMapper(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<ItemRecommend> apply(GeneralResponse<RecommendBean> generalResponse) throws Exception {
        // A null return, for an empty page, reaches the subscriber as an onError raised by RxJava
        // 2's map.
        return viewModel.onMorePageLoaded(generalResponse);
    }
}
