/*
 * Casts a load-more response and delegates to handleRecommendList, which builds items, appends
 * non-empty batches to the cached pages and returns the batch or an empty list.
 */
package com.cydezo.module.homepage.recreation;

import com.cydezo.module.homepage.entity.RecommendBean;

import io.reactivex.functions.Function;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class RecommendListMapper implements Function {
    private final RecreationViewModel viewModel;

    RecommendListMapper(RecreationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object model) throws Exception {
        return this.viewModel.handleRecommendList((GeneralResponse<RecommendBean>)model);
    }
}
