/*
 * Casts each feed response and delegates to handleFeed, which builds list items and updates the
 * view model's leftNum from the last entry, for loadPastime.
 */
package com.cydezo.module.homepage.recreation;

import com.cydezo.module.homepage.entity.FeedBean;

import io.reactivex.functions.Function;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class FeedResponseMapper implements Function {
    private final RecreationViewModel viewModel;

    FeedResponseMapper(RecreationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object model) throws Exception {
        return this.viewModel.handleFeed((GeneralResponse<List<FeedBean>>)model);
    }
}
