/*
 * Runs the combined search and the hot-anchor request for a SearchAllView. searchAll sends the
 * page, key, a size of 20 and category 0 as a JSON query. On the main thread it checks the user,
 * category, video and live lists one by one, showing each list present and calling showEmpty for
 * each one missing. loadHotAnchors requests the "search_hotanchor" category and shows the list
 * only when data is non-null. Both subscribers are tied to the BaseViewModel of the view's
 * activity, so getActivity must return a FragmentActivity.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.log.L;
import com.cydezo.module.search.http.ApiInterfaceQM;
import com.cydezo.module.search.http.ApiInterfaceUdata;
import com.dalnolia.live.tv.model.bean.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResult;
import com.cydezo.module.search.model.SearchResultCate;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.model.SearchResultVideo;
import com.cydezo.module.search.view.SearchAllView;

import java.util.List;
import java.util.Map;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchAllPresenter extends BasePresenter<SearchAllView> {

    public static ChangeQuickRedirect quickRedirect;


    /**
     * No arguments are read; the presenter keeps no state of its own.
     */
    @Override
    public void initData(Bundle args) {

    }

   

    /**
     * The page is sent exactly as given. The "size" field asks for 20 items and categoryId is
     * always "0".
     */
    public void searchAll(int page, String word) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), word}, this, quickRedirect, false, 13148, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String json = new QueryBuilder().putExtra("page", String.valueOf(page))
                .putExtra("key", word)
                .putExtra("size", "20")
                .putExtra("categoryId", "0").toJson();
        // observeOn moves the callbacks to the main thread, where the view methods are called.
        ApiFactory.create(ApiInterfaceQM.class)
                .getSearchResult(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {

                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // ApiSubscriber delivers an untyped object; the cast assumes
                        // getSearchResult emits a GeneralResponse.
                        handleResponse((GeneralResponse) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse<SearchResult> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 13150, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SearchResult searchResult = result.data;
                        // Null data leads to no view call at all, not even showEmpty.
                        if (searchResult != null) {
                            List<SearchResultUser> anchors = searchResult.getItems().getUser();
                            List<SearchResultCate> cates = searchResult.getItems().getCate();
                            List<SearchResultLive> lives = searchResult.getItems().getLive();
                            List<SearchResultVideo> videos = searchResult.getItems().getVideo();
                            // Each list is checked on its own, so one response can both show lists
                            // and call showEmpty. For example, users present and categories
                            // missing gives showUsers, then showEmpty.
                            if (anchors != null) {
                                iView.showUsers(anchors);
                            } else {
                                iView.showEmpty();

                            }
                            if (cates != null) {
                                iView.showCategories(cates);
                            } else {
                                iView.showEmpty();
                            }
                            if (videos != null) {
                                iView.showVideos(videos);
                            } else {
                                iView.showEmpty();
                            }
                            // showAll receives all four lists, but only the live list is checked
                            // here. The user, category and video lists passed with it can still be
                            // null.
                            if (lives != null) {
                                iView.showAll(lives, anchors, cates, videos);
                            } else {
                                iView.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, quickRedirect, false, 13151, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The base ApiSubscriber.onFail runs before the message is logged with an
                        // empty tag.
                        super.onFail(throwable);
                        L.log("", (Object) throwable.getMessage());
                    }
                });
    }

    public void loadHotAnchors() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 13149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Parameters come from CommonQueryBuilder with cate set to "search_hotanchor". They are
        // sent as a map rather than as JSON.
        Map<String, String> params = new CommonQueryBuilder().putCate("search_hotanchor").getParams();
        ApiFactory.create(ApiInterfaceUdata.class)
                .getHotAnchorData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralUdataResponse) o);
                    }

                    public void handleResponse(@NonNull GeneralUdataResponse<List<SearchHotAnchor>> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 13152, new Class[]{GeneralUdataResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        List<SearchHotAnchor> anchors = result.data;
                        // When data is null nothing is shown, and the view keeps whatever it had.
                        if (anchors != null) {
                            iView.showHotAnchors(anchors);
                        }
                    }

                    // Failures are dropped here: the base onFail is not called and the view is not
                    // told.
                    @Override
                    public void onFail(Throwable throwable) {
                    }
                });
    }
}
