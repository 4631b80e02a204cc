/*
 * Observable source for a replayed recommendation page, created in loadMoreRecommend; each
 * subscription calls IndexViewModel.emitCachedPage, which emits one cached page and completes.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.entity.ItemRecommend;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class CachedPageSource implements ObservableOnSubscribe<List<ItemRecommend>> {

    private final IndexViewModel viewModel;

    CachedPageSource(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ItemRecommend>> emitter) throws Exception {
        // pageIndex is read now, at subscribe time, not when the Observable was built.
        viewModel.emitCachedPage(emitter);
    }
}
