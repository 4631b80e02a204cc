/*
 * Picks the index-tab or game-tab endpoints of HomeApiClient for fetching and saving category
 * lists. Each request gets a doOnSubscribe consumer built with this view model.
 */
package com.cydezo.module.homepage.category;

import com.cydezo.module.homepage.HomeApiClient;
import com.cydezo.module.homepage.entity.AllCategoryBean;

import io.reactivex.Observable;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class CategoryViewModel extends BaseViewModel {
    /**
     * Unwraps each response to its data field. retry(1) resubscribes once after an error, so a
     * failed fetch is tried at most twice before the error reaches the subscriber. The
     * doOnSubscribe consumer runs on every subscription, including the retry.
     */
    public Observable<AllCategoryBean> fetchCategories(boolean isIndexTab) {
        if (isIndexTab) {
            return HomeApiClient.getInstance().fetchAllCategories()
                    .map(response -> response.data)
                    .doOnSubscribe(new CategoryLoadDisposableConsumer(this))
                    .retry(1);
        } else {
            return HomeApiClient.getInstance().fetchGameCategories()
                    .map(response -> response.data)
                    .doOnSubscribe(new CategorySaveDisposableConsumer(this))
                    .retry(1);
        }
    }

    /**
     * 提交分类数据
     * @param isIndexTab 是否为首页
     * @param ids 分类id的Json字符串
     */
    public Observable<GeneralResponse<Object>> postCategories(boolean isIndexTab, String ids) {
        // 提交
        // The index list is saved where fetchCategories(true) reads it, the game list likewise.
        if (isIndexTab) {
            // ids is the JSON array text built by the presenter, for example "[3,7]". There is no
            // retry here, so a failed save reports its error on the first attempt.
            return HomeApiClient.getInstance().saveIndex(ids)
                    .doOnSubscribe(new CategoryRefreshDisposableConsumer(this));
        } else {
            return HomeApiClient.getInstance().saveGame(ids)
                    .doOnSubscribe(new CategoryDetailDisposableConsumer(this));
        }
    }
}
