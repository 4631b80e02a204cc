/*
 * Fetches one page of video search results for a keyword and hands them to the SearchVideoView.
 * The request parameters go out as a single JSON string. The response is read on the main thread,
 * and the view gets either the videos with a page number or the empty state.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.search.http.ApiInterfaceQM;
import com.cydezo.module.search.model.SearchResult;
import com.cydezo.module.search.model.SearchResultVideo;
import com.cydezo.module.search.view.SearchVideoView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class SearchResultPresenter extends BasePresenter<SearchVideoView> {

    @Override public void initData(Bundle bundle) {

    }

    public void loadSearchResult(int page, String word) {
        // Page size is fixed at 10 and category at 0; page is sent as text, so page 2 becomes "2".
        String options = new QueryBuilder().putExtra("page", page + "")
                .putExtra("key", word)
                .putExtra("size", "10")
                .putExtra("categoryId", "0")
                .toJson();
        ApiFactory.create(ApiInterfaceQM.class).getSearchResult(options).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<SearchResult>>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
            @Override public void onSuccess(@NonNull GeneralResponse<SearchResult> data) {
                handleResult(data);
            }
        });
    }

    private void handleResult(@NonNull GeneralResponse<SearchResult> data) {
        SearchResult result = data.data;
        if (result == null) return;
        List<SearchResultVideo> videos = result.getItems().getVideo();
        if (videos != null) {
            // The page number from the server is lowered by one before it reaches the view, so a
            // value of 3 is set as 2.
            iView.setCurrentPage(result.getVideopageNb() - 1);
            iView.showVideos(videos);
        } else {
            // Only a null video list shows the empty state; an empty list goes to showVideos
            // instead.
            iView.showEmpty();
        }
    }
}
