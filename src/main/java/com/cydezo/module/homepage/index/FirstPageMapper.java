/*
 * Maps the first recommend response in fetchRecommend's chain; the delegated onFirstPageLoaded
 * also resets paging state and seeds the page cache before building the list.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.Recommend;

import io.reactivex.functions.Function;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class FirstPageMapper implements Function<GeneralResponse<Recommend>, List<ItemRecommend>> {

    private final IndexViewModel viewModel;

    FirstPageMapper(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<ItemRecommend> apply(GeneralResponse<Recommend> generalResponse) throws Exception {
        // A null return, for a response without data, reaches the subscriber as an onError from
        // RxJava 2's map.
        return viewModel.onFirstPageLoaded(generalResponse);
    }
}
