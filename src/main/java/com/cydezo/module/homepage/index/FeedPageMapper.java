/*
 * Maps a feed response to list items in fetchFeed's chain by delegating to
 * IndexViewModel.parseFeedResponse, which also updates the view model's remaining-feed count.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemRecommend;

import io.reactivex.functions.Function;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class FeedPageMapper implements Function<GeneralResponse<List<FeedBean>>, List<ItemRecommend>> {

    private final IndexViewModel viewModel;

    FeedPageMapper(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<ItemRecommend> apply(GeneralResponse<List<FeedBean>> o) throws Exception {
        // When parseFeedResponse returns null, RxJava 2's map turns it into an onError.
        return viewModel.parseFeedResponse(o);
    }
}
