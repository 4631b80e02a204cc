package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BasePresenter;
import com.cydezo.biz.strategy.dao.DaoManager;
import com.cydezo.biz.strategy.dao.SearchHistoryDaoSession;
import com.cydezo.biz.strategy.dao.SearchHistoryEntity;
import com.cydezo.biz.strategy.dao.SearchHistoryEntityDao;
import com.cydezo.module.search.http.ApiInterfaceUdata;
import com.dalnolia.live.tv.model.bean.SearchDefaultBean;
import com.dalnolia.live.tv.model.bean.SearchHotWord;
import com.dalnolia.live.tv.view.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.query.CommonQueryBuilder;

/**
 * Presenter of the older search screen (SearchActivity2): the local search history, the default
 * words shown as the hint and the hot words shown as tags.
 */
public class SearchHomePresenter extends BasePresenter<SearchView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initData(Bundle saveInstnce) {
    }

    /**
     * The keywords searched before, newest first; an empty list when the database is unavailable.
     */
    @SuppressWarnings("unchecked")
    public List<SearchHistoryEntity> getSearchHistory() {
        SearchHistoryDaoSession session = DaoManager.getInstance().getDaoSession();
        if (session == null || session.getSearchHistoryEntityDao() == null) {
            return new ArrayList<>();
        }
        List<SearchHistoryEntity> results = (List<SearchHistoryEntity>) session.getSearchHistoryEntityDao()
                .queryBuilder().orderAsc(SearchHistoryEntityDao.Properties.id).build().list();
        if (results == null) {
            return new ArrayList<>();
        }
        List<SearchHistoryEntity> history = new ArrayList<>(results);
        Collections.reverse(history);
        return history;
    }

    public void loadDefaultWords() {
        Map<String, String> options = new CommonQueryBuilder().putCate("search_default").getParams();
        disposables.add(ApiFactory.create(ApiInterfaceUdata.class).getSearchDefaultData(options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView != null && response != null && response.data != null) {
                        iView.setDefaultWords(response.data);
                    }
                }, throwable -> {
                    if (iView != null) {
                        iView.setDefaultWords(new ArrayList<SearchDefaultBean>());
                    }
                }));
    }

    public void loadHotWords() {
        Map<String, String> options = new CommonQueryBuilder().putCate("search_word").getParams();
        disposables.add(ApiFactory.create(ApiInterfaceUdata.class).getHotWordData(options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null || response == null || response.data == null) {
                        return;
                    }
                    List<SearchHotWord> words = new ArrayList<>();
                    int rank = 0;
                    for (com.cydezo.module.search.model.SearchHotWord item : response.data) {
                        SearchHotWord word = new SearchHotWord();
                        word.text = item.text;
                        word.rank = ++rank;
                        word.red = "1".equals(item.red) ? 1 : 0;
                        words.add(word);
                    }
                    iView.setHotWords(words);
                }, throwable -> {
                }));
    }

    @Override
    public void onDestory() {
        super.onDestory();
        disposables.clear();
    }
}
