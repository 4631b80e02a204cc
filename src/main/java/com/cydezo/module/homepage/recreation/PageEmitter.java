/*
 * Serves a cached page without a request: each subscription asks the view model to emit one stored
 * page and complete, so the page depends on pageIndex at subscribe time.
 */
package com.cydezo.module.homepage.recreation;

import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class PageEmitter implements ObservableOnSubscribe<List<RecreationRecommendMultipleItem>> {
    private final RecreationViewModel viewModel;

    PageEmitter(RecreationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<List<RecreationRecommendMultipleItem>> emitter) throws Exception {
        this.viewModel.emitPage(emitter);
    }
}
