/*
 * Drives the search home screen. It reads saved search keywords from the local database and asks
 * the server for default words and hot words. Each non-null result is handed to the SearchHotView.
 * The two network loads are independent: each builds a category query, runs the request, switches
 * to the main thread and passes the payload to the view.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.search.dao.DaoManager;
import com.cydezo.module.search.dao.DaoSession;
import com.cydezo.module.search.dao.SearchHistoryEntity;
import com.cydezo.module.search.dao.SearchHistoryEntityDao;
import com.cydezo.module.search.http.ApiInterfaceUdata;
import com.dalnolia.live.tv.model.bean.SearchDefaultBean;
import com.cydezo.module.search.model.SearchHotWord;
import com.cydezo.module.search.view.SearchHotView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class SearchHomePresenter extends BasePresenter<SearchHotView> {

    @Override public void handMsg(Message msg) {

    }

    @Override public void initData(Bundle bundle) {

    }

    @Override public void onResume() {

    }

    @Override public void onPause() {

    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载搜索记录
     */
    public @NonNull List<SearchHistoryEntity> loadSearchHistory() {
        // The singleton opens the database on first use, so the first call can do disk work on the
        // calling thread.
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        // Each early return gives a new empty list, so the method returns a non-null list on every
        // path.
        if (daoSession == null) return new ArrayList<>();
        SearchHistoryEntityDao searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
        if (searchHistoryEntityDao == null) return new ArrayList<>();
        // The query sorts by id ascending and then reverses the list, giving newest first: ids 1,
        // 2, 3 come back as 3, 2, 1.
        List<SearchHistoryEntity> results = searchHistoryEntityDao.queryBuilder().orderAsc(SearchHistoryEntityDao.Properties.id).build().list();
        if (results == null) return new ArrayList<>();
        Collections.reverse(results);
        return results;
    }

    /**
     * 加载默认词
     */
    public void loadDefaultWords() {
        // putCate sets the category sent to the server: "search_default" here, while loadHotWords
        // sends "search_word".
        Map<String, String> options = new CommonQueryBuilder().putCate("search_default").getParams();
        // The view's activity is cast to FragmentActivity to get the BaseViewModel for the
        // subscriber. observeOn makes onSuccess run on the main thread, so the view can be updated
        // directly; only the success case is handled in this class.
        ApiFactory.create(ApiInterfaceUdata.class).getSearchDefaultData(options).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralUdataResponse<List<SearchDefaultBean>>>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
            @Override public void onSuccess(@NonNull GeneralUdataResponse<List<SearchDefaultBean>> data) {
                handleDefaultWords(data);
            }
        });
    }

    private void handleDefaultWords(@NonNull GeneralUdataResponse<List<SearchDefaultBean>> data) {
        List<SearchDefaultBean> words = data.data;
        // A missing payload leaves the view unchanged, while an empty list is still passed on to
        // the view.
        if (words == null) return;
        iView.showDefaultWords(words);
    }


    /**
     * This follows the same request path as loadDefaultWords, with the hot-word category and
     * endpoint.
     */
    public void loadHotWords() {
        Map<String, String> options = new CommonQueryBuilder().putCate("search_word").getParams();
        ApiFactory.create(ApiInterfaceUdata.class).getHotWordData(options).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralUdataResponse<List<SearchHotWord>>>(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
            @Override public void onSuccess(@NonNull GeneralUdataResponse<List<SearchHotWord>> data) {
                handleHotWords(data);
            }

        });
    }

    private void handleHotWords(@NonNull GeneralUdataResponse<List<SearchHotWord>> data) {
        List<SearchHotWord> words = data.data;
        // As with default words, a null list is dropped and any other list reaches the view.
        if (words == null) return;
        iView.showHotWords(words);
    }
}
