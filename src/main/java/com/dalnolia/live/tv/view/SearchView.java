package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.SearchResultBean;
import com.dalnolia.live.tv.model.bean.SearchDefaultBean;
import com.dalnolia.live.tv.model.bean.SearchHotWord;
import java.util.List;

/**
 * The search screen: words, history and results.
 */
public interface SearchView extends SearchResultView {

    void updateEmptyView();

    void hideHistory();

    void onTagSelected(String itemValue);

    void setHotWords(List<SearchHotWord> words);

    void setDefaultWords(List<SearchDefaultBean> words);

    void onPageLoaded(String content, int type);

    void onResultsLoaded(List<SearchResultBean> resultBeen);

    void setTabPosition(int position);

    void onNoData();
}
