/*
 * Fetches one page of user results for a SearchUserView. The JSON query adds a "type" of "user" to
 * the page, key, a size of 10 and category 0. The main-thread callback sets the view's current
 * page from the response and then shows the users, or calls showEmpty when the user list is
 * missing. A failed request also ends in showEmpty, and the base onFail is not called.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.search.http.ApiInterfaceQM;
import com.cydezo.module.search.model.SearchResult;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.view.SearchUserView;

import java.util.List;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchUserPresenter extends BasePresenter<SearchUserView> {

    public static ChangeQuickRedirect quickRedirect;


    /**
     * Nothing is read from the arguments.
     */
    @Override
    public void initData(Bundle args) {

    }

    public void searchUsers(int page, String word) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), word}, this, quickRedirect, false, 13145, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page goes into the JSON as a string, so 1 becomes "1".
        String currentPage = String.valueOf(page);
        String json = new QueryBuilder().putExtra("page", currentPage)
                .putExtra("key", word)
                .putExtra("size", "10")
                .putExtra("categoryId", "0")
                .putExtra("type", "user").toJson();
        // The response arrives on the main thread, where the view methods are called.
        ApiFactory.create(ApiInterfaceQM.class)
                .getSearchResult(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {

                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // The cast assumes getSearchResult emits a GeneralResponse.
                        handleResponse((GeneralResponse) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse<SearchResult> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 13146, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SearchResult searchResult = result.data;
                        // When data is null, no view method is called.
                        if (searchResult != null) {
                            List<SearchResultUser> anchors = searchResult.getItems().getUser();
                            if (anchors != null) {
                                // The server's page number is lowered by one, so getPageNb() 1
                                // becomes 0. It is stored before showUsers runs.
                                iView.setCurrentPage(searchResult.getPageNb() - 1);
                                iView.showUsers(anchors);
                            } else {
                                iView.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, quickRedirect, false, 13147, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failure shows the same empty state as a missing user list.
                        iView.showEmpty();
                    }
                });
    }
}
