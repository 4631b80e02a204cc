/*
 * Casts the first recommend response and delegates to handleRecommend, which resets paging state
 * and caches the first page while passing the response on unchanged.
 */
package com.cydezo.module.homepage.recreation;

import com.cydezo.module.homepage.entity.Recommend;

import io.reactivex.functions.Function;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class RecommendResponseMapper implements Function {
    private final RecreationViewModel viewModel;

    RecommendResponseMapper(RecreationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object model) throws Exception {
        return this.viewModel.handleRecommend((GeneralResponse<Recommend>)model);
    }
}
